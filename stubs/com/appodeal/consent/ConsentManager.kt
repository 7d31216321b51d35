// Stand-in for the Appodeal consent SDK: the form's error, its listeners, and ConsentManager.a, which tells the dismissed-listener of an error.
package com.appodeal.consent

class ConsentManagerError(message: String) : Exception(message)

interface OnConsentFormDismissedListener {
    fun onConsentFormDismissed(error: ConsentManagerError?)
}

interface OnConsentFormLoadFailureListener {
    fun onConsentFormLoadFailure(error: ConsentManagerError)
}

object ConsentManager {
    fun a(listener: OnConsentFormDismissedListener, error: ConsentManagerError) = listener.onConsentFormDismissed(error)
}
