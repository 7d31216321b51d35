package timeout

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withTimeoutOrNull

object Timeouts {
    /** The block's result, or null when it takes longer than timeout ms. */
    suspend fun runWithTimeout(timeout: Long, block: suspend CoroutineScope.() -> Any?): Any? = withTimeoutOrNull(timeout, block)
}
