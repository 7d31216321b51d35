package adcore

import adrequest.AdRequestData
import adsession.AdSession

/** Hears that an ad's url was opened and tells its session of the click. */
class AdLoadCallback(val session: AdSession, val data: AdRequestData) {
    fun onOpened() = session.onAdClicked()
}
