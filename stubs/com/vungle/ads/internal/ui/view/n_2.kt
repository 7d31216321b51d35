// Stand-in for the Vungle SDK: a touch callback (b_2) and the view (n_2) that records the points handed to it.
package com.vungle.ads.internal.ui.view

interface b_2 {
    fun a(x: Float, y: Float)
}

class n_2 {
    @JvmField val calls = ArrayList<Any?>()

    companion object {
        fun a(target: n_2, x: Float, y: Float) {
            target.calls.add(x to y)
        }
    }
}
