// Stand-in for the ironSource SDK: d, the main-thread queue that runnables are posted to and taken off.
package com.ironsource.environment.thread

import android.os.Handler
import android.os.Looper

object IronSourceThreadManager {
    object d {
        @JvmField val handler = Handler(Looper.getMainLooper())

        fun b(runnable: Runnable) = handler.removeCallbacks(runnable)
    }
}
