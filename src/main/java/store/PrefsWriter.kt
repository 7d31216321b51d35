package store

import java.io.InputStream
import java.io.InputStreamReader
import java.nio.charset.Charset
import java.util.BitSet

/** The flags written so far, by index. */
class PrefsWriter {
    val written = BitSet()

    @Synchronized
    fun write(index: Int) = written.set(index)
}

class StreamReader(stream: InputStream, charset: Charset) : InputStreamReader(stream, charset)
