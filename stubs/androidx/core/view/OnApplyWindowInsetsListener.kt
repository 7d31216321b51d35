// Stand-in for AndroidX Core: the window insets and the listener a view hands them to.
package androidx.core.view

import android.view.View

class WindowInsetsCompat

interface OnApplyWindowInsetsListener {
    fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat
}
