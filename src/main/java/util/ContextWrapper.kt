package util

import adhost.AdHost
import android.content.Context

/** A context that keeps the ad host it acts for. */
class ContextWrapper(base: Context, val host: AdHost) : android.content.ContextWrapper(base) {
    companion object {
        fun wrap(context: Context, host: AdHost) = ContextWrapper(context, host)
    }
}
