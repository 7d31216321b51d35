package registry

import adcore.AdLoadCallback
import android.content.Context
import android.content.Intent
import android.net.Uri
import clicks.AdClickHandler
import display.AdShower

object AdRegistryHolder {
    /** Opens a name (a url) in the app that views it: a browser, or a video player for video. */
    class Launcher(private val mimeType: String?) {
        fun launch(context: Context, name: String, handler: AdClickHandler) {
            val intent = Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(name), mimeType)
            AdShower.start(context, handler.fill(intent))
        }
    }

    val browserLauncher = Launcher(null)
    val videoLauncher = Launcher("video/*")

    fun open(context: Context, name: String, callback: AdLoadCallback) {
        browserLauncher.launch(context, name, AdClickHandler(callback.data, 1))
        callback.onOpened()
    }
}
