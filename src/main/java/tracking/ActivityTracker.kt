package tracking

import android.app.Activity
import java.lang.ref.WeakReference

object ActivityTracker {
    @Volatile
    var currentActivity: WeakReference<Activity>? = null
}
