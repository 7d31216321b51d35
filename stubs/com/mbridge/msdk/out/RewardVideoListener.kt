// Stand-in for the Mintegral SDK: the rewarded video listener and the ids and reward info it gets.
package com.mbridge.msdk.out

class MBridgeIds

class RewardInfo

interface RewardVideoListener {
    fun onAdShow(placementId: MBridgeIds?)
    fun onShowFail(placementId: MBridgeIds?, error: String?)
    fun onAdClose(placementId: MBridgeIds?, rewardInfo: RewardInfo?)
    fun onLoadSuccess(placementId: MBridgeIds?)
    fun onVideoLoadSuccess(placementId: MBridgeIds?)
    fun onVideoLoadFail(placementId: MBridgeIds?, error: String?)
    fun onVideoComplete(placementId: MBridgeIds?)
    fun onEndcardShow(placementId: MBridgeIds?)
    fun onVideoAdClicked(placementId: MBridgeIds?)
}
