// Stand-in for AndroidX Core: ViewCompat hands received content to the view; e_2 (forms d_2, f_2) builds that content.
package androidx.core.view

import android.content.ClipData
import android.net.Uri
import android.os.Bundle
import android.view.ContentInfo
import android.view.View

open class e_2 {
    @JvmField var b: ClipData? = null
    @JvmField var c = 0
    private var linkUri: Uri? = null
    private var extras: Bundle? = null

    fun a(uri: Uri?) { linkUri = uri }
    fun setExtras(bundle: Bundle?) { extras = bundle }
    fun build(): ContentInfo = ContentInfo.Builder(b!!, c).setLinkUri(linkUri).setExtras(extras).build()
}

class d_2(clip: ClipData, source: Int) : e_2() {
    init { b = clip; c = source }
}

class f_2 : e_2()

object ViewCompat {
    @JvmStatic
    fun performReceiveContent(view: View, payload: ContentInfo): ContentInfo? = view.performReceiveContent(payload)
}
