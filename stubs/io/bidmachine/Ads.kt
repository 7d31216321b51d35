// Stand-in for the BidMachine SDK: ad views, ad objects, network adapters and their listeners.
package io.bidmachine

import adcore.ErrorInfo
import java.util.concurrent.atomic.AtomicBoolean

/**
 * AdView.performShow and UnifiedAd.e only append to their calls lists; a new NetworkAdapter starts
 * initializing, not initialized, with no callbacks.
 */
open class ViewAd

interface AdListener<T> {
    fun onAdLoaded(ad: T)
    fun onAdLoadFailed(ad: T, error: ErrorInfo)
    fun onAdShowFailed(ad: T, error: ErrorInfo)
    fun onAdImpression(ad: T)
    fun onAdClicked(ad: T)
    fun onAdExpired(ad: T)
}

/** Records performShow in calls. */
class AdView(val externalListener: AdListener<AdView>?) {
    @JvmField val calls = ArrayList<Any?>()

    fun performShow() { calls.add("performShow") }
}

/** Records e(muted) in calls. */
class UnifiedAd {
    @JvmField val calls = ArrayList<Any?>()

    fun e(muted: Boolean) { calls.add(muted) }
}

class AdObjectImpl(val unifiedAd: UnifiedAd, val adProcessCallback: AdProcessCallback)

interface NetworkInitializationCallback {
    fun onSuccess()
    fun onFail(message: String?)
}

class NetworkAdapter {
    val isInitialized = AtomicBoolean()
    val isInitializing = AtomicBoolean(true)
    val initializeCallbackSet = LinkedHashSet<Callback>()

    interface Callback {
        fun onSuccess(adapter: NetworkAdapter)
        fun onFail(adapter: NetworkAdapter, message: String?)
    }
}
