/*
 * Runs five separate checks on objects built through BufferedTrackWriter's constructors. They
 * cover wrapping text tracks for an extractor output, filling error codes into URL templates,
 * editing a disk cache entry, posting a pending dispatch, and normalising a 4x4 matrix. Each test
 * builds its own writer, so no state passes between tests.
 */
package ads.mediation

import ec.ExtractorOutput
import ec.StreamFormat
import ec.TrackOutput
import fk.CacheEntry
import fk.DiskCache
import io.bidmachine.ads.networks.gam.n_2
import java.io.File
import java.nio.file.Files
import kb.Config
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import rk.BlackholeSink

@RunWith(RobolectricTestRunner::class)
class BufferedTrackWriterTest {
    /**
     * Records "end" for each endTracks call and every forwarded format in calls, in order, and
     * keeps each created track in made so tests can compare instances.
     */
    class Out : ExtractorOutput {
        val calls = ArrayList<Any?>()
        val made = ArrayList<TrackOutput>()
        override fun endTracks() { calls.add("end") }
        override fun track(id: Int, type: Int) = object : TrackOutput {}.also { made.add(it) }
        override fun forwardFormat(format: StreamFormat) { calls.add(format) }
    }

    @Test
    fun wrapsTextTracks() {
        val out = Out()
        val w = BufferedTrackWriter(out, TextTrackSettings())
        // Track type 3 comes back as a TranscodingTrackOutput around the delegate's track, and
        // asking again for id 1 returns that same wrapper.
        val t = w.track(1, 3) as TranscodingTrackOutput
        assertSame(out.made[0], t.delegate)
        assertSame(t, w.track(1, 3))
        w.endTracks()
        // A single endTracks leaves the wrapper's tracksEnded false, although the call still
        // reaches the delegate.
        assertFalse(t.tracksEnded)
        // A type 1 track is handed back as the delegate made it, without a wrapper.
        assertSame(w.track(2, 1), out.made[1])
        val f = StreamFormat()
        w.endTracks()
        w.forwardFormat(f)
        // By the time the second endTracks and the forwarded format have run, the wrapper reports
        // tracksEnded; all three calls reach the delegate in order.
        assertTrue(t.tracksEnded)
        assertEquals(listOf("end", "end", f), out.calls)
    }

    @Test
    fun collectsErrorUrls() {
        val tpl = arrayListOf("http://e/?c=[params_error_code]&x=[other]", "")
        val w = BufferedTrackWriter(6)
        w.collectErrorUrls(a4.AdConfig(tpl), w3.AdError(402))
        w.collectAdErrorUrls(ya.AdConfig(tpl), ua.AdError(7))
        // Only [params_error_code] is replaced, with 402 and then 7, and [other] stays literal;
        // the empty template adds nothing to the list.
        assertEquals(listOf("http://e/?c=402&x=[other]", "http://e/?c=7&x=[other]"), w.delegate)
    }

    @Test
    fun editsCacheEntry() {
        val dir = Files.createTempDirectory("dc").toFile()
        val cache = DiskCache()
        val entry = CacheEntry(listOf(File(dir, "k.0"), File(dir, "k.1")), listOf(File(dir, "t/k.0"), File(dir, "t/k.1")))
        var e = cache.edit(entry)
        e.newSink(0).apply { write("hi".toByteArray()); close() }
        // Commit moves the written bytes into the clean file k.0, marks the entry readable and
        // clears currentEditor, so a later abort on that editor throws IllegalStateException.
        e.commit()
        assertEquals("hi", File(dir, "k.0").readText())
        assertTrue(entry.readable)
        assertNull(entry.currentEditor)
        assertThrows(IllegalStateException::class.java) { e.abort() }
        e = cache.edit(entry)
        // Writing after close sets writeFailed on the cache rather than throwing; abort then
        // deletes t/k.1 and leaves the committed k.0 untouched.
        e.newSink(1).apply { close(); write(byteArrayOf(1)) }
        assertTrue(cache.writeFailed)
        e.abort()
        assertFalse(File(dir, "t/k.1").exists())
        assertEquals("hi", File(dir, "k.0").readText())
        e = cache.edit(entry)
        // While the cache is open, detach only marks the entry orphaned and the editor stays
        // current; once the cache is closed, detach clears currentEditor.
        e.detach()
        assertTrue(entry.orphaned)
        assertSame(e, entry.currentEditor)
        cache.closed = true
        e.detach()
        assertNull(entry.currentEditor)
        // A writer built from the cache and this entry hands out a BlackholeSink.
        assertTrue(BufferedTrackWriter(cache, entry).newSink(0) is BlackholeSink)
        dir.deleteRecursively()
    }

    @Test
    fun dispatchesPendingOnce() {
        val posted = ArrayList<Runnable>()
        // The Config lambda collects each posted runnable instead of running it; after two
        // dispatchPending calls exactly one n_2 is queued, targeting the writer with kind 22.
        val w = BufferedTrackWriter(RuntimeEnvironment.getApplication(), "w", Config { posted.add(it) }, true)
        w.dispatchPending()
        w.dispatchPending()
        val r = posted.single() as n_2
        assertSame(w, r.target)
        assertEquals(22, r.kind)
    }

    @Test
    fun normalizesMatrix() {
        val out = FloatArray(16)
        // Input holds 3 at index 8 and 4 at index 10, a length of 5. The expected output uses
        // cosine 4/5 = 0.8 at indices 0 and 10, 3/5 = 0.6 at index 2 and -0.6 at index 8, with 1
        // at indices 5 and 15 and 0 elsewhere.
        BufferedTrackWriter.buildNormalizedMatrix(out, FloatArray(16).also { it[8] = 3f; it[10] = 4f })
        assertArrayEquals(floatArrayOf(.8f, 0f, .6f, 0f, 0f, 1f, 0f, 0f, -.6f, 0f, .8f, 0f, 0f, 0f, 0f, 1f), out, 1e-6f)
    }
}
