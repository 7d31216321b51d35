/*
 * Opens a file for writing bytes through a FileSink.
 */
package ah

import java.io.File
import rk.FileSink

object IoUtils {
    fun sink(file: File) = FileSink(file)
}
