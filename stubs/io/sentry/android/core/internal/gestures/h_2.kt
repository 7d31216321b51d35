// Stand-in for the Sentry Android SDK: a gesture listener and the scope callback made for it.
package io.sentry.android.core.internal.gestures

class h_2

class d_2(val kind: Int, val a: Any?, val b: Any?)
