// Stand-in for the Vungle SDK: an ad view, which hands back the insets it is given.
package com.vungle.ads.internal.ui

import android.view.View
import androidx.core.view.WindowInsetsCompat

class l_2 {
    companion object {
        fun a(target: l_2, view: View, insets: WindowInsetsCompat): WindowInsetsCompat = insets
    }
}
