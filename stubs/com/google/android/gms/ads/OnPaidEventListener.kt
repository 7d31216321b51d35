// Stand-in for Google Mobile Ads: the paid-event value and reward listeners.
package com.google.android.gms.ads

import com.google.android.gms.ads.rewarded.RewardItem

class AdValue

interface OnPaidEventListener {
    fun onPaidEvent(value: AdValue)
}

interface OnUserEarnedRewardListener {
    fun onUserEarnedReward(item: RewardItem)
}
