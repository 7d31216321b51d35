// Stand-in for AppMetrica: a function callback.
package io.appmetrica.analytics.coreapi.internal.backport

interface FunctionWithThrowable {
    fun apply(input: Any?): Any?
}
