// Stand-in for the BidMachine SDK: an ad object's process callback; it records each call in calls.
package io.bidmachine

import adcore.ErrorInfo
import viewability.ViewabilityInfo

open class AdProcessCallback {
    @JvmField val calls = ArrayList<Any?>()

    fun processLoadFail(error: ErrorInfo?) { calls.add("processLoadFail" to error) }
    fun processShowFail(error: ErrorInfo?) { calls.add("processShowFail" to error) }
    fun onVisibilityTrackerViewabilityEvent(info: ViewabilityInfo, error: ErrorInfo?) { calls.add(info to error) }
}
