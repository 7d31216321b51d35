// Stand-in for the Appodeal Bidon adapter: the interstitial's load listener, which records a paid-event value on the interstitial.
package com.appodeal.ads.adapters.bidonmediation.interstitial;

import com.google.android.gms.ads.AdValue;

public class AdmobInterstitialImpl$load$requestListener$1 {
    public static void c(AdmobInterstitialImpl interstitial, AdValue value) {
        interstitial.calls.add(value);
    }
}
