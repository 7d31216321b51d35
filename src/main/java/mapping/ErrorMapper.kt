/*
 * Copies a LoadResult's code and message into an ErrorInfo.
 */
package mapping

import adcore.ErrorInfo
import result.LoadResult

object ErrorMapper {
    fun toError(result: LoadResult) = ErrorInfo(result.code, result.message)
}
