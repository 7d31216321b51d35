// Stand-in for the AppLovin SDK: an ad (e_2) and b_2.A, which hands back the value it maps.
package com.applovin.impl.sdk.ad

import com.applovin.impl.m5_2

class e_2

object b_2 {
    fun A(ad: e_2, value: m5_2): Any? = value
}
