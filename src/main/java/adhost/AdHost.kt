/*
 * findActivity calls itself on each ContextWrapper's base context until it reaches an Activity,
 * and gives null when the chain ends without one or the context is null. AdHost keeps the context
 * an ad runs in and asks findActivity for its activity. AdEventListener declares the callbacks
 * that an ad host's events go to.
 */
package adhost

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import events.NetworkEvent
import result.LoadResult

/** The activity that a context is or wraps, or null. */
fun findActivity(context: Context?): Activity? =
    context as? Activity ?: (context as? ContextWrapper)?.let { findActivity(it.baseContext) }

class AdHost(val context: Context) {
    fun findActivityContext(): Context? = findActivity(context)
}

interface AdEventListener {
    fun onAdPrepared(ads: AdHost)
    fun onAdCompleted(ads: AdHost)
    fun onAdHidden(ads: AdHost)
    fun onAdTapped(ads: AdHost)
    fun onAdFailed(ads: AdHost, result: LoadResult)
    fun onAdEvent(ads: AdHost, eventName: String)
    fun onShowError(ads: AdHost, result: LoadResult)
    fun onLoadFailed(ads: AdHost, result: LoadResult)
    fun showAd(ads: AdHost, showReq: NetworkEvent)
}
