package util

import android.util.Log

object Logger {
    /** The message is turned into text only here, so a lazy message object costs nothing until logged. */
    @JvmStatic
    fun debug(tag: String, message: Any?) {
        Log.d(tag, message.toString())
    }
}
