/*
 * A load outcome: a code and a message that defaults to null.
 */
package result

data class LoadResult(val code: Int, val message: String? = null)
