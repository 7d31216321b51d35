package tasks

import android.app.Activity
import android.app.AlertDialog
import android.widget.EditText
import io.sentry.android.core.FeedbackShakeIntegration

/** Kind 25: opens the feedback form on the activity and marks the integration as showing it until it closes. */
class Task(private val kind: Int, private val integration: Any?, private val activity: Any?) : Runnable {
    override fun run() {
        val integration = integration as FeedbackShakeIntegration
        val activity = activity as Activity
        integration.f = true
        AlertDialog.Builder(activity).setTitle("Send feedback").setView(EditText(activity))
            .setOnDismissListener { integration.f = false }.show()
    }
}
