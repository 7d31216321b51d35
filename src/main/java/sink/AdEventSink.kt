/*
 * Declares a sink for mute changes, viewability events with detail, and viewability passes.
 */
package sink

import urls.ViewabilityDetail
import viewability.ViewabilityInfo

interface AdEventSink {
    fun setMuted(muted: Boolean)
    fun onViewabilityEvent(info: ViewabilityInfo, detail: ViewabilityDetail)
    fun onViewabilityPassed(info: ViewabilityInfo)
}
