package pool

import tasks.TaskQueueRunner

/** Shared resources, and the runner that runs their tasks. */
class ResourcePool(val runner: TaskQueueRunner)
