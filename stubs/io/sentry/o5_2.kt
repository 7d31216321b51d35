// Stand-in for Sentry: a breadcrumb (e_2, h its category), a hint (g0_2) and the filter that may drop a breadcrumb (o5_2).
package io.sentry

class e_2(val h: String?)

class g0_2

interface o5_2 {
    fun x(event: e_2, hint: g0_2): e_2?
}
