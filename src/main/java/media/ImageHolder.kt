package media

import android.view.View

/** An image on screen and the dispatcher that tells its listeners of playback events. */
class ImageHolder(val imageView: View) {
    val eventDispatcher = Dispatcher()

    class Dispatcher {
        val listeners = ArrayList<(Any, Array<Any>) -> Unit>()

        fun dispatch(event: Any, args: Array<Any>) = listeners.forEach { it(event, args) }
    }
}
