// Stand-in for the Appodeal SDK: its internal log, written to Android's log.
package com.appodeal.ads.ext

import android.util.Log

fun logInternal(tag: String, message: String, throwable: Throwable? = null) {
    Log.d(tag, message, throwable)
}
