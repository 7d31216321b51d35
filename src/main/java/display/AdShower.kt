package display

import adhost.findActivity
import android.content.Context
import android.content.Intent
import android.net.Uri
import events.NetworkEvent

object AdShower {
    /** Shows the event's url in the activity that views it. */
    fun show(context: Context, event: NetworkEvent) = start(context, Intent(Intent.ACTION_VIEW, Uri.parse(event.url)))

    /** Outside an activity, Android starts an activity only in a new task. */
    fun start(context: Context, intent: Intent) {
        if (findActivity(context) == null) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
