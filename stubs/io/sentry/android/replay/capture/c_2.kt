// Stand-in for Sentry Replay: capture strategies holding a replay id and the screen name set through l.
package io.sentry.android.replay.capture

abstract class c_2(private val replayId: Any?) {
    @JvmField val l = Holder()

    fun d() = replayId

    class Holder {
        @JvmField var value: Any? = null
        fun setValue(owner: Any?, property: Any?, v: Any?) { value = v }
    }

    companion object {
        @JvmField val s = arrayOfNulls<Any>(3)
    }
}

class f_2(replayId: Any?) : c_2(replayId)
class n_2(replayId: Any?) : c_2(replayId)
