// Stand-in for Unity Ads: the ad player's web view container, which hands back the insets it is given.
package com.unity3d.ads.adplayer

import android.view.View
import androidx.core.view.WindowInsetsCompat

class AndroidWebViewContainer {
    companion object {
        fun b(target: AndroidWebViewContainer, view: View, insets: WindowInsetsCompat): WindowInsetsCompat = insets
    }
}
