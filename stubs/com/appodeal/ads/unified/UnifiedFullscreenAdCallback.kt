// Stand-in for the Appodeal SDK: the callback through which an ad adapter reports a full-screen ad's events; it records each call in calls.
package com.appodeal.ads.unified

import com.appodeal.ads.ShowError
import com.appodeal.ads.networking.LoadingError

open class UnifiedFullscreenAdCallback {
    @JvmField val calls = ArrayList<Any?>()

    fun printError(message: String?, code: Any?) { calls.add("printError" to message) }
    fun onAdLoaded() { calls.add("onAdLoaded") }
    fun onAdLoadFailed(error: LoadingError?) { calls.add("onAdLoadFailed" to error) }
    fun onAdShown() { calls.add("onAdShown") }
    fun onAdShowFailed(error: ShowError) { calls.add("onAdShowFailed" to error) }
    fun onAdClicked() { calls.add("onAdClicked") }
    fun onAdClosed() { calls.add("onAdClosed") }
}
