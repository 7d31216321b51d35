// Stand-in for AppMetrica: the callback run when the activation barrier's wait ends.
package io.appmetrica.analytics.coreapi.internal.servicecomponents

interface ActivationBarrierCallback {
    fun onWaitFinished()
}
