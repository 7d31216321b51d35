// Stand-in for Unity Ads: the services web view, which hands back the insets it is given.
package com.unity3d.services.core.webview

import android.view.View
import androidx.core.view.WindowInsetsCompat

class WebView {
    companion object {
        fun a(target: WebView, view: View, insets: WindowInsetsCompat): WindowInsetsCompat = insets
    }
}
