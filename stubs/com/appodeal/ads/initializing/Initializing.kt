// Stand-in for the Appodeal SDK: the network enum, registry entries with their lazily built network, and network info.
package com.appodeal.ads.initializing

import com.appodeal.ads.AdNetwork
import com.appodeal.ads.AdNetworkBuilder
import com.appodeal.ads.modules.common.internal.adtype.AdType
import com.appodeal.ads.utils.session.j_2

/** b: the network's name; c: the class whose "$builder" builds it (UnityAds has none here). */
enum class h_2(val b: String, val c: String) {
    BidMachine("bidmachine", "com.appodeal.ads.BidMachineNetwork"),
    Mintegral("mintegral", "com.appodeal.ads.MintegralNetwork"),
    UnityAds("unity_ads", "com.appodeal.ads.UnityAdsNetwork");

    companion object f {
        fun find(name: String) = entries.firstOrNull { it.b == name }
    }
}

class c_2(val a: h_2, val builder: AdNetworkBuilder, val session: j_2) {
    val f = lazy { builder.build() }

    fun a(adType: AdType) = adType in builder.adTypes
}

data class d_2(val name: String, val adapterVersion: String, val version: String)

/** Accepts the entries that take the ad type. */
class f_2(val adType: AdType, val kind: Int) : (c_2) -> Boolean {
    override fun invoke(entry: c_2) = entry.a(adType)
}

interface e_2 {
    fun a(name: String): AdNetwork?
}
