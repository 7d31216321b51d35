package ef

import fk.DiskCache
import java.io.IOException

/** Kind 1: a write error of the editor, noted on the cache. */
class SwitchCallback(val kind: Int, val cache: Any?, val editor: Any?) : (IOException) -> Unit {
    override fun invoke(e: IOException) {
        if (kind == 1) {
            val cache = cache as DiskCache
            synchronized(cache) { cache.writeFailed = true }
        }
    }
}
