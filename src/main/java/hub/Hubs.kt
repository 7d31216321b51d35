package hub

import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** An atomic state holder; compareAndSet compares by identity. */
class StateHub(initial: Any?) {
    private val ref = AtomicReference(initial)

    val value: Any? get() = ref.get()

    fun compareAndSet(expect: Any?, update: Any?): Boolean = ref.compareAndSet(expect, update)

    /** A null expect sets the state unconditionally; otherwise this is compareAndSet. */
    fun updateState(expect: Any?, update: Any?): Boolean {
        if (expect == null) {
            ref.set(update)
            return true
        }
        return compareAndSet(expect, update)
    }
}

object StateHubs {
    @JvmStatic
    fun create(initial: Any?) = StateHub(initial)
}

/** Hands what its source flow emits to each collector. */
class FlowHub(private val source: Flow<Any?>) {
    suspend fun collect(collector: FlowCollector<Any?>) = source.collect(collector)
}
