// Stand-in for the Appodeal Bidon adapter: an AdMob banner that records the paid-event values handed to it.
package com.appodeal.ads.adapters.bidonmediation.banner

import com.google.android.gms.ads.AdValue

class AdmobBannerImpl {
    @JvmField val calls = ArrayList<Any?>()

    companion object {
        fun b(banner: AdmobBannerImpl, value: AdValue) {
            banner.calls.add(value)
        }
    }
}
