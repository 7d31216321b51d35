// Stand-in for the Appodeal AdMob adapter: tells the rewarded callback that the reward was earned.
package com.appodeal.ads.adapters.admob.rewarded_video

import com.appodeal.ads.unified.UnifiedRewardedCallback
import com.google.android.gms.ads.rewarded.RewardItem

object UnifiedAdmobRewarded {
    fun j(callback: UnifiedRewardedCallback, item: RewardItem) = callback.onAdFinished()
}
