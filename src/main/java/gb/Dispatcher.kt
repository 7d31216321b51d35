/*
 * Posts each task to its executor, which chooses the thread and timing.
 */
package gb

import java.util.concurrent.Executor

class Dispatcher(private val executor: Executor) {
    fun post(task: Runnable) = executor.execute(task)
}
