// Stand-in for the BidMachine SDK: an ad session that hears its host's taps; it records each call in calls.
package io.bidmachine

import adhost.AdHost

open class i1_2 {
    @JvmField val calls = ArrayList<Any?>()

    fun u0(host: AdHost) { calls.add("u0" to host) }
}
