// Stand-in for the Appodeal SDK: consent results, a (form closed cleanly) and c_2 (an error).
package com.appodeal.ads.regulator

import com.appodeal.consent.ConsentManagerError

class a_2 private constructor() {
    companion object {
        @JvmField val a = a_2()
    }
}

data class c_2(val error: ConsentManagerError)
