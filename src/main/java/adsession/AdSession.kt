/*
 * Declares a session told of ad clicks, and an empty load-session interface.
 */
package adsession

interface AdSession {
    fun onAdClicked()
}

interface LoadSession
