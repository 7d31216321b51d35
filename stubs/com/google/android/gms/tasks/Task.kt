// Stand-in for Google Play services Tasks: a completed task holding its result, and the listeners that a task calls.
package com.google.android.gms.tasks

class Task<T>(val result: T)

object Tasks {
    fun <T> forResult(result: T) = Task(result)
}

interface OnSuccessListener<T> {
    fun onSuccess(result: T)
}

interface SuccessContinuation<T, R> {
    fun then(value: T): Task<R>
}
