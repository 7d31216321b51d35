// Stand-in for the Appodeal SDK: a callback that records each result handed to it.
package com.appodeal.ads

class p0_2 {
    @JvmField val calls = ArrayList<Any?>()

    fun invoke(result: Any?) {
        calls.add(result)
    }
}
