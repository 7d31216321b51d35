/*
 * Sink is a closeable, flushable byte writer. FileSink passes each write, flush and close to a
 * FileOutputStream opened on construction. BlackholeSink drops all data and does nothing on flush
 * or close.
 */
package rk

import java.io.Closeable
import java.io.File
import java.io.FileOutputStream
import java.io.Flushable

interface Sink : Closeable, Flushable {
    fun write(data: ByteArray)
}

/** Opening throws FileNotFoundException when the file can't be created. */
class FileSink(file: File) : Sink {
    private val out = FileOutputStream(file)
    override fun write(data: ByteArray) = out.write(data)
    override fun flush() = out.flush()
    override fun close() = out.close()
}

class BlackholeSink : Sink {
    override fun write(data: ByteArray) {}
    override fun flush() {}
    override fun close() {}
}
