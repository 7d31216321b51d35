// Stand-in for the Vungle SDK: the platform, which records the app set ids handed to it.
package com.vungle.ads.internal.platform

import com.google.android.gms.appset.AppSetIdInfo

class c_2 {
    @JvmField val calls = ArrayList<Any?>()

    companion object {
        fun a(target: c_2, info: AppSetIdInfo) {
            target.calls.add(info.id)
        }
    }
}
