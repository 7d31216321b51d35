/*
 * Reads the description, content uri and optional link uri straight from the wrapped
 * InputContentInfo, and forwards requestPermission to it; subclasses may override
 * requestPermission.
 */
package input

import android.content.ClipDescription
import android.net.Uri
import android.view.inputmethod.InputContentInfo

/** Content that an input method commits. */
open class Content(private val info: InputContentInfo) {
    open fun requestPermission() = info.requestPermission()
    fun unwrap(): Any = info
    val description: ClipDescription get() = info.description
    val contentUri: Uri get() = info.contentUri
    val linkUri: Uri? get() = info.linkUri
}
