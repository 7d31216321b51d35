// Stand-in for AppMetrica: C2 reads the app's standby bucket from the UsageStatsManager; P5 counts its wake-ups in calls.
package io.appmetrica.analytics.impl

import android.app.usage.UsageStatsManager

class l2_2

object C2 {
    @JvmStatic fun c(owner: l2_2, manager: UsageStatsManager): Any? = manager.appStandbyBucket
}

class P5 {
    @JvmField var calls = 0

    companion object {
        @JvmStatic fun a(p5: P5) { p5.calls++ }
    }
}
