// Stand-in for the BidMachine SDK: auction responses, the shared response cache, requests and their callbacks.
package io.bidmachine

import adcore.ErrorInfo

enum class n1_2 { Busy, Idle }

enum class AdsType {
    Banner, Interstitial, Rewarded;

    fun getName() = name
}

data class AdRequestParameters(val type: AdsType) {
    fun getAdsType() = type
    fun isParametersMatched(other: AdRequestParameters) = this == other
}

/** Records notifyExpired and release in calls. */
class AdResponse(private val params: AdRequestParameters, private val price: Double, private val cacheable: Boolean = true, private val winner: Any? = null) {
    @JvmField val calls = ArrayList<Any?>()
    private var status: n1_2? = null

    fun getStatus() = status
    fun setStatus(value: n1_2) { status = value }
    fun canCache() = cacheable
    fun getAdRequestParameters() = params
    fun getPrice() = price
    fun getWinnerNetworkAdUnit() = winner
    fun notifyExpired(expired: Boolean) { calls.add("notifyExpired" to expired) }
    fun release() { calls.add("release") }
}

/** The shared response cache: lock a, list b; d holds placement controls by ads type name. */
class m1_2 {
    @JvmField val a = Any()
    @JvmField val b = ArrayList<AdResponse>()

    companion object {
        private val shared = m1_2()
        @JvmField val d = HashMap<String, Any?>()

        @JvmStatic
        fun a() = shared
    }
}

/** Records each call in calls. */
class NetworkAdUnitManager {
    @JvmField val calls = ArrayList<Any?>()

    fun notifyNetworkAuctionResult(unit: Any?) { calls.add("result" to unit) }
    fun notifyNetworkClearAuction() { calls.add("clear") }
}

/** Records each call in calls. */
class AdRequest {
    @JvmField val calls = ArrayList<Any?>()

    fun setAuctionUrl(url: String?) { calls.add("url" to url) }
    fun processApiRequestSuccess(response: AdResponse) { calls.add("success" to response) }
    fun processApiRequestLoadedFail(kind: Any?, error: ErrorInfo) { calls.add(kind to error) }
}

/** A waiting request callback: a, the auction URL; b, what the failure is reported with; c, the request. */
class g_2(val a: String?, val b: Any?, val c: AdRequest)

/** A lazy debug line about a response. */
class c_2(val kind: Int, val response: AdResponse) {
    override fun toString() = "$kind: $response"
}

interface x_2 {
    fun z(response: AdResponse)
    fun H(error: ErrorInfo)
}
