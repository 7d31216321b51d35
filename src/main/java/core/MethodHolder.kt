package core

import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

/**
 * A pending auction request: its ad unit manager, a weak reference to the caller's listener, and the
 * request callback that waits for the result, handed out once.
 */
class MethodHolder(val adUnitManager: Any?, listener: Any?, requestCallback: Any?) {
    val isCanceled = AtomicBoolean()
    val isDestroyed = AtomicBoolean()
    val callbackRef = WeakReference(listener)
    private val waiting = AtomicReference(requestCallback)

    fun takeRequestCallback(): Any? = waiting.getAndSet(null)

    /** Drops the waiting callback and the listener, so the request is no longer live. */
    fun release() {
        waiting.set(null)
        callbackRef.clear()
    }
}
