// Stand-in for the Appodeal SDK: its error log; it prints each throwable and records it in calls.
package com.appodeal.ads.utils

object Log {
    @JvmField val calls = ArrayList<Throwable>()

    @JvmStatic
    fun log(e: Throwable) {
        calls.add(e)
        e.printStackTrace()
    }
}
