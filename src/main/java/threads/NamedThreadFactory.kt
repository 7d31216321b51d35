/*
 * An atomic counter numbers the threads from 1, since incrementAndGet returns the new value, with
 * no repeats across callers.
 */
package threads

import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

/** Names its threads prefix-1, prefix-2, ... */
class NamedThreadFactory(private val prefix: String) : ThreadFactory {
    private val count = AtomicInteger()

    override fun newThread(r: Runnable) = Thread(r, "$prefix-${count.incrementAndGet()}")
}
