package w3

import android.net.Uri
import android.os.Bundle

class AdError(val code: Int)

object UrlMacros {
    /** Puts each bundle value, URL-encoded, in place of its macro [key]. */
    fun expand(bundle: Bundle, template: String): String? {
        var url = template
        for (key in bundle.keySet()) {
            @Suppress("DEPRECATION")
            url = url.replace("[$key]", Uri.encode(bundle.get(key).toString()))
        }
        return url
    }
}
