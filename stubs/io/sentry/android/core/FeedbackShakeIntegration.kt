// Stand-in for the Sentry Android SDK: the shake-for-feedback integration's state, the shake callback and the start-time holder.
package io.sentry.android.core

import android.app.Activity
import java.lang.ref.Reference
import java.util.concurrent.atomic.AtomicLong

class FeedbackShakeIntegration {
    @JvmField var d: Any? = null
    @JvmField var e: Reference<Activity>? = null
    @JvmField var f = false
}

class d0 {
    @JvmField var e: Boolean? = null

    companion object {
        @JvmField val f = d0()
    }
}

interface f1_2 { fun a() }

class r0_2 {
    @JvmField val b = AtomicLong()
}
