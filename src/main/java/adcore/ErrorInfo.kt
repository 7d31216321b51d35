/*
 * An error's numeric code and optional message, which ErrorMapper copies from a LoadResult.
 */
package adcore

data class ErrorInfo(val code: Int, val message: String?)
