package tasks

import android.app.Activity
import android.app.AlertDialog
import android.widget.EditText
import io.sentry.android.core.FeedbackShakeIntegration

/** Kind 25: opens the feedback form on activity b and marks integration a as showing it until it closes. */
class Task(private val kind: Int, private val a: Any?, private val b: Any?) : Runnable {
    override fun run() {
        val integration = a as FeedbackShakeIntegration
        val activity = b as Activity
        integration.f = true
        AlertDialog.Builder(activity).setTitle("Send feedback").setView(EditText(activity))
            .setOnDismissListener { integration.f = false }.show()
    }
}
