// Stand-in for the Appodeal Bidon adapter: an AdMob interstitial that records the paid-event values handed to it.
package com.appodeal.ads.adapters.bidonmediation.interstitial

class AdmobInterstitialImpl {
    @JvmField val calls = ArrayList<Any?>()
}
