// Stand-in for the Sentry SDK: a factory of a lazily made value.
package io.sentry.util

interface d_2 {
    fun f(): Any?
}
