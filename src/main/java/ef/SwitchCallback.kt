package ef

import fk.DiskCache
import java.io.IOException

/** Kind 1: a write error of editor b, noted on cache a. */
class SwitchCallback(val kind: Int, val a: Any?, val b: Any?) : (IOException) -> Unit {
    override fun invoke(e: IOException) {
        if (kind == 1) {
            val cache = a as DiskCache
            synchronized(cache) { cache.writeFailed = true }
        }
    }
}
