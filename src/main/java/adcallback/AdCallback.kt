/*
 * Declares how an ad opens a url, shows an interstitial or shows a rewarded ad, given its host,
 * name and click data.
 */
package adcallback

import adhost.AdHost
import adrequest.AdRequestData

interface AdCallback {
    fun openUrl(ads: AdHost, adName: String, callbackInfo: AdRequestData)
    fun showInterstitial(host: AdHost, adName: String, callbackInfo: AdRequestData)
    fun showRewardedAd(host: AdHost, adName: String, callbackInfo: AdRequestData)
}
