// Stand-in for the Mintegral SDK: the back-press callback.
package com.mbridge.msdk.config.activity.backdispatcher

interface b_2 {
    fun a()
}
