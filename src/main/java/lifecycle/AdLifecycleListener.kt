/*
 * Declares an ad lifecycle listener told of completion and of success with a result.
 */
package lifecycle

interface AdLifecycleListener {
    fun onComplete()
    fun onSuccess(result: Any?)
}
