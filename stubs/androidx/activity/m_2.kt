// Stand-in for AndroidX Activity: a posted runnable; kind 17 tells the AppLovin MAX adapter that start-up finished.
package androidx.activity

import com.appodeal.ads.adapters.applovin_max.c_2

class m_2(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        if (kind == 17) (target as c_2).calls.add("initialized")
    }
}
