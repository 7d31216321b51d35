package app.bridge

import adsession.AdSession
import adsession.LoadSession
import io.bidmachine.AdProcessCallback
import io.bidmachine.i1_2

/** An ad session: its state, its clicks and the callback that hears its failures. */
class AdWrapper(val processCallback: AdProcessCallback) : i1_2(), AdSession, LoadSession {
    var state = "loading"
    var clicks = 0

    fun onCompleted() { state = "completed" }
    fun onExpired() { state = "expired" }
    override fun onAdClicked() { clicks++ }
}
