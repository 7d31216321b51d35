package fk

import ads.mediation.BufferedTrackWriter
import java.io.File
import java.io.IOException
import rk.Sink

class CacheEntry(val cleanFiles: List<File>, val dirtyFiles: List<File>) {
    var readable = false
    var currentEditor: BufferedTrackWriter? = null
    var orphaned = false
}

class DiskCache {
    var closed = false
    var writeFailed = false

    /** Makes an editor for entry and registers it as the entry's current editor. */
    fun edit(entry: CacheEntry) = BufferedTrackWriter(this, entry).also { entry.currentEditor = it }

    /** Success puts each written dirty file in place of its clean file; failure deletes them. */
    @Synchronized
    fun completeEdit(editor: BufferedTrackWriter, success: Boolean) {
        val entry = editor.delegate as CacheEntry
        for ((i, dirty) in entry.dirtyFiles.withIndex()) {
            val clean = entry.cleanFiles[i]
            if (success && dirty.exists()) {
                clean.delete()
                if (!dirty.renameTo(clean)) throw IOException("failed to rename $dirty")
            } else {
                dirty.delete()
            }
        }
        if (success) entry.readable = true
        entry.currentEditor = null
    }
}

/** Forwards to sink; an IOException goes to callback instead of the caller. */
class ErrorSuppressingSink(private val sink: Sink, private val callback: (IOException) -> Unit) : Sink {
    private inline fun guard(block: () -> Unit) = try {
        block()
    } catch (e: IOException) {
        callback(e)
    }

    override fun write(data: ByteArray) = guard { sink.write(data) }
    override fun flush() = guard { sink.flush() }
    override fun close() = guard { sink.close() }
}
