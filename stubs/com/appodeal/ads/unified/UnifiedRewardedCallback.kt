// Stand-in for the Appodeal SDK: the rewarded ad's callback, which also hears that the reward was earned; it records each call.
package com.appodeal.ads.unified

open class UnifiedRewardedCallback : UnifiedFullscreenAdCallback() {
    fun onAdFinished() { calls.add("onAdFinished") }
}
