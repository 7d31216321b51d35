// Stand-in for the Mintegral SDK: a component that records each back press handed to it.
package com.mbridge.msdk.config.component.vc

class VCCpt {
    @JvmField val calls = ArrayList<Any?>()

    companion object {
        fun g(target: VCCpt) {
            target.calls.add("back")
        }
    }
}
