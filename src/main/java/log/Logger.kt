/*
 * Logs under tags cut to 23 characters. debug formats its message with its one argument only when
 * Log.isLoggable allows DEBUG for that tag.
 */
package log

import android.util.Log

object Logger {
    /** Android checks tags of at most 23 characters. */
    @JvmStatic
    fun getTag(name: String) = name.take(23)

    @JvmStatic
    fun error(name: String, message: String, e: Throwable?) {
        Log.e(getTag(name), message, e)
    }

    @JvmStatic
    fun debug(name: String, format: String, arg: Any?) {
        val tag = getTag(name)
        if (Log.isLoggable(tag, Log.DEBUG)) Log.d(tag, String.format(format, arg))
    }
}
