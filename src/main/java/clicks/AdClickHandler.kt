package clicks

import adrequest.AdRequestData
import android.content.Intent

/** Hands a click's data to the intent that opens it. */
class AdClickHandler(val data: AdRequestData, val kind: Int) {
    fun fill(intent: Intent): Intent {
        for ((k, v) in data.extras) intent.putExtra(k, v)
        return intent
    }
}

typealias VideoClickHandler = AdClickHandler
