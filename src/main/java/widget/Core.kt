package widget

import android.content.Context
import android.view.ContentInfo
import android.view.View

/** A view that takes all content it receives and keeps the last in received. */
class Core(context: Context) : View(context) {
    var received: ContentInfo? = null

    override fun onReceiveContent(payload: ContentInfo): ContentInfo? {
        received = payload
        return null
    }
}
