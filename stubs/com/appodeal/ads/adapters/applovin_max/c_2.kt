// Stand-in for the Appodeal AppLovin MAX adapter: its start-up flags (c: initialized, b: initializing) and the calls it hears.
package com.appodeal.ads.adapters.applovin_max

import java.util.concurrent.atomic.AtomicBoolean

class c_2 {
    @JvmField val b = AtomicBoolean(true)
    @JvmField val c = AtomicBoolean(false)
    @JvmField val calls = ArrayList<Any?>()
}
