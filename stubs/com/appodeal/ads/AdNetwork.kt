// Stand-in for the Appodeal SDK: a network's adapter info, its builder, and builders for two networks.
package com.appodeal.ads

import com.appodeal.ads.modules.common.internal.adtype.AdType

class AdNetwork(val name: String, val adapterVersion: String, val version: String)

abstract class AdNetworkBuilder(val name: String, val adapterVersion: String, val version: String, vararg val adTypes: AdType) {
    open fun build() = AdNetwork(name, adapterVersion, version)
}

class BidMachineNetwork {
    class builder : AdNetworkBuilder("bidmachine", "1.0.0.1", "1.0.0", AdType.Interstitial, AdType.Rewarded, AdType.Banner)
}

class MintegralNetwork {
    class builder : AdNetworkBuilder("mintegral", "2.0.0.1", "2.0.0", AdType.Rewarded)
}
