package urls

import android.net.Uri

object AdNameUtils {
    /** Trims the name, and gives one without a scheme https. */
    fun normalize(name: String): String {
        val s = name.trim()
        return if (Uri.parse(s).scheme == null) "https://$s" else s
    }
}
