// Stand-in for the AppLovin SDK: an SDK event (a_2), its listener (b_2), and the target (e_2) that records the events handed to it.
package com.applovin.impl.sdk

class d_2 {
    class a_2

    interface b_2 {
        fun a(event: a_2)
    }
}

class e_2 {
    @JvmField val calls = ArrayList<Any?>()

    companion object {
        fun d(target: e_2, event: d_2.a_2) {
            target.calls.add(event)
        }
    }
}
