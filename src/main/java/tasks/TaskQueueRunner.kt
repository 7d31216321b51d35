package tasks

import java.util.concurrent.Executor
import java.util.concurrent.Executors

/** Runs its tasks one at a time, in the order given. */
class TaskQueueRunner(private val executor: Executor) : Executor by executor {
    companion object {
        val DEFAULT = TaskQueueRunner(Executors.newSingleThreadExecutor())
    }
}
