// Stand-in for the Sentry SDK: breadcrumb queues, a file queue with a checked header (i, wrapped by d_2) and an in-memory one (b_2).
package io.sentry.cache.tape

import java.io.File
import java.io.IOException
import java.io.RandomAccessFile

interface f_2
class b_2 : f_2
class d_2(@JvmField val a: i, @JvmField val b: Any) : f_2

/** File a through b, holding at most c entries; its header is a magic int and the entry count n. */
class i @Throws(IOException::class) constructor(@JvmField val a: File, @JvmField val b: RandomAccessFile, @JvmField val c: Int) {
    @JvmField var n = 0

    init {
        if (b.length() == 0L) {
            b.writeInt(H)
            b.writeInt(0)
        } else {
            if (b.readInt() != H) throw IOException("Unreadable queue header in $a")
            n = b.readInt()
        }
    }

    companion object {
        private const val H = -0x7fffffff
        @JvmStatic @Throws(IOException::class) fun d(file: File) = RandomAccessFile(file, "rwd")
    }
}
