package app.adapter

import android.content.ClipDescription
import android.net.Uri
import android.os.Bundle
import android.view.inputmethod.InputContentInfo
import androidx.lifecycle.p0_2
import com.sun.net.httpserver.HttpServer
import config.Settings
import counters.*
import encoder.Options
import events.*
import extractor.*
import http.Response
import input.Content
import io.bidmachine.e2_2
import items.Entry
import java.net.*
import java.util.Date
import java.util.zip.*
import media.Sequence
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import payload.Document
import stats.*
import transport.Backend
import util.Position
import widget.Core

@RunWith(RobolectricTestRunner::class)
class DispatchAdapterTransportTest {
    private val backend = Backend(Settings(Options(
        mapOf(Document::class.java to { d -> mapOf("events" to (d as Document).events, "gap" to null) }),
        mapOf(Date::class.java to { (it as Date).time }), null, true)), 5000)
    private var got: Pair<String, String?>? = null

    // code 0: no server listens; with a key the reply is gzipped.
    private fun send(code: Int, reply: String = "", key: String? = null, doc: Any = Document(listOf("a", 1, null, Date(5)))): Response {
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { x ->
            got = GZIPInputStream(x.requestBody).reader().readText() to x.requestHeaders.getFirst("X-Goog-Api-Key")
            x.responseHeaders.add("Location", "http://127.0.0.1/n")
            if (key != null) x.responseHeaders.add("Content-Encoding", "gzip")
            x.sendResponseHeaders(code, 0)
            (if (key != null) GZIPOutputStream(x.responseBody) else x.responseBody).use { it.write(reply.toByteArray()) }
        }
        server.start()
        if (code == 0) server.stop(0)
        val request = p0_2(URL("http://127.0.0.1:${server.address.port}"), doc, key)
        return DispatchAdapter(backend, 0).sendRequest(request).also { server.stop(0) }
    }

    @Test fun sendRequest() {
        assertEquals(Response(400, null, 0), send(200, doc = Document(listOf(Any()))))
        assertNull(got)
        assertEquals(Response(500, null, 0), send(0))
        assertEquals(Response(200, null, 42), send(200, """{"nextRequestWaitMillis":42}""", "k"))
        assertEquals("""{"events":["a",1,null,5]}""" to "k", got)
        assertEquals(Response(200, null, 7), send(200, """{"nextRequestWaitMillis":"7"}"""))
        assertNull(got!!.second)
        assertEquals(Response(307, URL("http://127.0.0.1/n"), 0), send(307))
        assertEquals(Response(503, null, 0), send(503))
    }

    @Test fun consumeAndInvoke() {
        val seen = ArrayList<Any?>()
        val p = Position()
        val s = Segment { t, q -> seen.add(t to q) }
        DispatchAdapter(Sequence(arrayOf(s, s)), 0).consume(9, p)
        assertEquals(listOf(9L to p, 9L to p), seen)
        val clock = DispatchAdapter(Clock(44100, 30000), 0)::toTargetTime
        assertEquals(listOf(22050L, 0L, 29999L), listOf(500000L, -100000L, 9000000L).map(clock))
        seen.clear()
        val listener = object : Listener {
            override fun onAdded(e: ItemAdded?) { seen += e }
            override fun onChanged(e: ItemChanged) { seen += e }
            override fun onEntry(e: Entry) { seen += e }
            override fun onRemoved(e: ItemRemoved) { seen += e }
        }
        val owner = Owner().apply { lastAdded = ItemAdded() }
        val targets = listOf(ItemAdded(), ItemChanged(), Entry(), Info(owner), ItemRemoved())
        targets.forEachIndexed { i, t -> DispatchAdapter(t, 18 + i).invoke(listener) }
        assertEquals(targets.take(3) + owner.lastAdded + targets[4], seen)
        val ctl = Controller()
        DispatchAdapter(Owner(), loading.Config(), loading.Options(7), null, false).invoke(ctl)
        repeat(2) { DispatchAdapter(Update(2, 3), 25).invoke(ctl) }
        val snap = Snapshot()
        DispatchAdapter(snap, 23).invoke(ctl)
        assertEquals(listOf(7, 4, 6, snap), ctl.run { listOf(dataType, droppedCount, renderedCount, snapshot) })
    }

    @Test fun onCommitContent() {
        val info = InputContentInfo(Uri.parse("content://a"), ClipDescription("", arrayOf()), Uri.parse("http://b"))
        val b = Bundle().apply { putInt("k", 5) }
        val core = Core(RuntimeEnvironment.getApplication())
        val denied = object : Content(info) { override fun requestPermission() = throw SecurityException() }
        assertFalse(DispatchAdapter(core, 0).onCommitContent(e2_2(denied), 1, b))
        assertNull(core.received)
        assertTrue(DispatchAdapter(core, 0).onCommitContent(e2_2(Content(info)), 1, b))
        val c = core.received!!
        val e = c.extras!!
        assertEquals(listOf(info.contentUri, info.linkUri, 5, info, 1), listOf(c.clip.getItemAt(0).uri, c.linkUri, e["k"], e["androidx.core.view.extra.INPUT_CONTENT_INFO"], b.size()))
    }
}
