/*
 * Checks what DispatchAdapter does for each target and kind it is built with. The targets include
 * a shake feedback integration, usage stats and pager callbacks, span finishing, options-based
 * factories, scope callbacks, an HTTP transport backend, segment sequences, a clock, item
 * listeners and input-content commits. Most tests build a fresh adapter per call and read the
 * target's recorded calls. The HTTP tests share one Backend and the got field, which a local
 * server fills with the last request body and key it received.
 */
package app.adapter

import android.app.Activity
import android.app.usage.UsageStatsManager
import android.content.ClipDescription
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.view.inputmethod.InputContentInfo
import androidx.lifecycle.p0_2
import com.sun.net.httpserver.HttpServer
import com.yandex.div.internal.widget.indicator.PagerIndicatorView
import config.Settings
import counters.*
import dispatch.Dispatch
import encoder.Options
import events.*
import extractor.*
import http.Response
import input.Content
import io.appmetrica.analytics.impl.P5
import io.appmetrica.analytics.impl.l2_2
import io.bidmachine.e2_2
import io.sentry.*
import io.sentry.android.core.FeedbackShakeIntegration
import io.sentry.android.core.d0
import io.sentry.android.core.internal.gestures.d_2
import io.sentry.android.core.internal.gestures.h_2
import io.sentry.android.core.r0_2
import io.sentry.android.replay.capture.n_2
import io.sentry.cache.tape.b_2
import items.Entry
import java.io.File
import java.lang.ref.WeakReference
import java.net.*
import java.util.Date
import java.util.concurrent.atomic.AtomicBoolean
import java.util.zip.*
import media.Sequence
import org.junit.Assert.*
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import payload.Document
import propagation.Request
import stats.*
import transport.Backend
import util.Position
import widget.Core
import wrappers.Wrapper

@RunWith(RobolectricTestRunner::class)
class DispatchAdapterTest {
    @get:Rule val tmp = TemporaryFolder()

    @Test fun shakeOpensFeedbackOnlyWhenAllowed() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val sh = FeedbackShakeIntegration().apply { e = WeakReference(activity) }
        DispatchAdapter(sh, 0).a()
        sh.d = SentryOptions()
        d0.f.e = true
        DispatchAdapter(sh, 0).a()
        d0.f.e = null
        // No dialog has appeared after either earlier call, one without options and one with
        // options while d0.f.e is true.
        assertNull(ShadowDialog.getLatestDialog())
        DispatchAdapter(sh, 0).a()
        val form = ShadowDialog.getLatestDialog()
        // With options set and d0.f.e null, the feedback dialog shows and sh.f turns true;
        // dismissing it and idling the main looper clears sh.f.
        assertTrue(form.isShowing && sh.f)
        form.dismiss()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(sh.f)
    }

    @Test fun appMetricaAndDivCallbacks() {
        val usm = RuntimeEnvironment.getApplication().getSystemService(UsageStatsManager::class.java)
        shadowOf(usm).setCurrentAppStandbyBucket(UsageStatsManager.STANDBY_BUCKET_RARE)
        // The adapter returns whatever standby bucket the shadowed UsageStatsManager reports, here
        // RARE.
        assertEquals(UsageStatsManager.STANDBY_BUCKET_RARE, DispatchAdapter(l2_2(), 0).apply(usm))
        val pager = PagerIndicatorView()
        DispatchAdapter(pager, 0).j()
        val p5 = P5()
        DispatchAdapter(p5, 0).onWaitFinished()
        // j() and onWaitFinished each reach their target exactly once.
        assertEquals(listOf(1, 1), listOf(pager.calls, p5.calls))
    }

    @Test fun spanFinishing() {
        val span = p6_2()
        // run sets h and g on a fresh z6_2 and a on the l6, gives the target a q recorder and an
        // optional child, then passes the span to e(); the flags and the child decide what gets
        // recorded.
        fun run(h: Any?, g: Boolean, a: Boolean, child: p6_2? = null) =
            m6(l6(a, "ok"), z6_2().also { it.h = h; it.g = g }).apply { q = k_2(); child?.let { c.add(it) }; DispatchAdapter(this, 0).e(span) }
        val t = run(null, false, true)
        // With a true and neither h nor g set, the span reaches q and the target records "ok".
        assertEquals(listOf(span), t.q!!.calls)
        assertEquals(listOf<Any?>("ok"), t.calls)
        assertEquals(emptyList<Any?>(), run(null, false, false).calls)
        // With a false nothing is recorded. With h and g set and a plain child nothing is
        // recorded, but a child whose b is "done" makes the target record "f".
        assertEquals(emptyList<Any?>(), run(1, true, true, p6_2()).calls)
        assertEquals(listOf<Any?>("f"), run(1, true, false, p6_2().apply { b = "done" }).calls)
    }

    @Test fun factories() {
        val o = SentryOptions().apply { serializer = "json" }
        // Kind 12 on a c_2 returns the options' serializer instance; on an ILogger f() returns
        // false and logs once.
        assertSame("json", DispatchAdapter(io.sentry.cache.c_2(o), 12).f())
        val log = ILogger()
        assertEquals(false, DispatchAdapter(log, 0).f())
        assertEquals(1, log.calls.size)
        val observer = io.sentry.cache.f_2(o)
        fun queue() = DispatchAdapter(observer, 13).f()
        // Kind 13 builds a queue; with no cache dir it falls back to b_2 and the options' logger
        // gets an INFO line first.
        assertTrue(queue() is b_2)
        assertTrue(o.logger.calls[0].startsWith("INFO"))
        o.cacheDirPath = tmp.root.path
        o.maxBreadcrumbs = 7
        val file = File(tmp.root, ".scope-cache/breadcrumbs.json")
        file.parentFile!!.mkdirs()
        file.writeText("no")
        val q = queue() as io.sentry.cache.tape.d_2
        // With a cache dir and a 2-byte breadcrumbs file the result is a d_2 over that file, with
        // c equal to maxBreadcrumbs 7, and the file grows to 8 bytes.
        assertTrue(q.a.a == file && q.a.c == 7 && file.length() == 8L)
        // The queue's b is a Wrapper around the observer with kind 12.
        assertTrue((q.b as Wrapper).let { it.target === observer && it.kind == 12 })
        file.delete()
        File(file, "x").mkdirs()
        // When the breadcrumbs path is a directory, queue() falls back to b_2 again and the last
        // log line is an ERROR.
        assertTrue(queue() is b_2)
        assertTrue(o.logger.calls.last().startsWith("ERROR"))
    }

    @Test fun scopeCallbacks() {
        val owner = i1_2()
        val s = w0_2()
        DispatchAdapter(owner, 5).g(s)
        // Kind 5 records a Dispatch of kind 25 holding owner and scope; kind 9 on h_2 records a
        // d_2 of kind 0 holding h_2 and the scope.
        assertTrue((s.calls.single() as Dispatch).let { it.kind == 25 && it.owner === owner && it.scope === s })
        val h = h_2()
        DispatchAdapter(h, 9).g(s)
        assertTrue((s.calls.last() as d_2).let { it.kind == 0 && it.a === h && it.b === s })
        val start = r0_2()
        val started = AtomicBoolean()
        for (scope in listOf(s, w0_2(o6_2(null)), w0_2(o6_2(Date(5))), w0_2(o6_2(Date(9))))) {
            DispatchAdapter(start, 7).g(scope)
            DispatchAdapter(started, 8).g(scope)
            // For every scope, kind 7 on r0_2 and kind 8 on the AtomicBoolean agree: the flag is
            // set only once start.b holds a non-zero time.
            assertEquals(start.b.get() != 0L, started.get())
        }
        // Date(5) is recorded and the later Date(9) does not replace it, so the first dated scope
        // wins.
        assertTrue(start.b.get() == 5L && started.get())
        val req = Request()
        DispatchAdapter(s, 0).d(req)
        // d() hands the request unchanged to the scope's calls.
        assertSame(req, s.calls.last())
        val t = w0_2()
        DispatchAdapter(io.sentry.android.replay.capture.f_2("r0"), 10).g(t)
        val c = n_2("r1")
        DispatchAdapter(c, 0).g(w0_2(null, "a.b.Main"))
        // n_2 keeps only the part of "a.b.Main" after the last dot in l.
        assertEquals("Main", c.l.value)
        DispatchAdapter(c, 0).g(t)
        assertEquals(listOf<Any?>("r0", "r1"), t.calls)
        // Each replay target adds its id to the plain scope, and n_2 clears l when the scope
        // carries no name.
        assertNull(c.l.value)
    }

    private val backend = Backend(Settings(Options()), 5000)
    private var got: Pair<String, String?>? = null

    // code 0: no server listens; with a key the reply is gzipped.
    private fun send(code: Int, reply: String = "", key: String? = null, doc: Any = Document(listOf("a", 1, null))): Response {
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { x ->
            got = GZIPInputStream(x.requestBody).reader().readText() to x.requestHeaders.getFirst("X-Goog-Api-Key")
            x.responseHeaders.add("Location", "http://127.0.0.1/n")
            if (key != null) x.responseHeaders.add("Content-Encoding", "gzip")
            x.sendResponseHeaders(code, 0)
            (if (key != null) GZIPOutputStream(x.responseBody) else x.responseBody).use { it.write(reply.toByteArray()) }
        }
        server.start()
        // Stopping before the request leaves the port closed, so the connection is refused.
        if (code == 0) server.stop(0)
        val request = p0_2(URL("http://127.0.0.1:${server.address.port}"), doc, key)
        // The also block stops the server after every call so each send frees its port.
        return DispatchAdapter(backend, 0).sendRequest(request).also { server.stop(0) }
    }

    @Test fun sendRequest() {
        // A document holding a plain Any object yields 400 without any request reaching the
        // server, so got stays null.
        assertEquals(Response(400, null, 0), send(200, doc = Document(listOf(Any()))))
        assertNull(got)
        // A refused connection is reported as 500.
        assertEquals(Response(500, null, 0), send(0))
        // Here the reply is gzipped and its nextRequestWaitMillis of 42 is read; the key travels
        // as X-Goog-Api-Key.
        assertEquals(Response(200, null, 42), send(200, """{"nextRequestWaitMillis":42}""", "k"))
        assertEquals("""{"events":["a",1,null]}""" to "k", got)
        // A wait given as the string "7" is read as 7, and without a key no X-Goog-Api-Key header
        // is sent.
        assertEquals(Response(200, null, 7), send(200, """{"nextRequestWaitMillis":"7"}"""))
        assertNull(got!!.second)
        // Only the 307 reply exposes the Location URL; a 503 passes through with no URL and zero
        // wait.
        assertEquals(Response(307, URL("http://127.0.0.1/n"), 0), send(307))
        assertEquals(Response(503, null, 0), send(503))
    }

    @Test fun consumeAndInvoke() {
        val seen = ArrayList<Any?>()
        val p = Position()
        val s = Segment { t, q -> seen.add(t to q) }
        DispatchAdapter(Sequence(arrayOf(s, s)), 0).consume(9, p)
        // consume passes the same time and Position to each segment in order.
        assertEquals(listOf(9L to p, 9L to p), seen)
        val clock = DispatchAdapter(Clock(44100, 30000), 0)::toTargetTime
        // 500000 maps to 500000 × 44100 / 1000000 = 22050. A negative input clamps to 0, and
        // 9000000, which would give 396900, clamps to 29999, one below 30000.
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
        // Kinds 18 to 22 route each target to its matching listener method.
        targets.forEachIndexed { i, t -> DispatchAdapter(t, 18 + i).invoke(listener) }
        // Info does not pass itself to onAdded but passes its owner's lastAdded.
        assertEquals(targets.take(3) + owner.lastAdded + targets[4], seen)
        val ctl = Controller()
        DispatchAdapter(Owner(), loading.Config(), loading.Options(7), null, false).invoke(ctl)
        repeat(2) { DispatchAdapter(Update(2, 3), 25).invoke(ctl) }
        val snap = Snapshot()
        DispatchAdapter(snap, 23).invoke(ctl)
        // The five-argument form sets dataType 7 from Options; two Update(2, 3) calls of kind 25
        // add up to 4 dropped and 6 rendered, and kind 23 stores the snapshot.
        assertEquals(listOf(7, 4, 6, snap), ctl.run { listOf(dataType, droppedCount, renderedCount, snapshot) })
    }

    @Test fun onCommitContent() {
        val info = InputContentInfo(Uri.parse("content://a"), ClipDescription("", arrayOf()), Uri.parse("http://b"))
        val b = Bundle().apply { putInt("k", 5) }
        val core = Core(RuntimeEnvironment.getApplication())
        val denied = object : Content(info) { override fun requestPermission() = throw SecurityException() }
        // A SecurityException from requestPermission makes onCommitContent return false, and core
        // receives nothing.
        assertFalse(DispatchAdapter(core, 0).onCommitContent(e2_2(denied), 1, b))
        assertNull(core.received)
        assertTrue(DispatchAdapter(core, 0).onCommitContent(e2_2(Content(info)), 1, b))
        val c = core.received!!
        val e = c.extras!!
        // On success the clip holds the content URI, and the link URI is set. The extras hold the
        // caller's key together with the InputContentInfo under the androidx key, while the
        // caller's bundle still has one entry.
        assertEquals(listOf(info.contentUri, info.linkUri, 5, info, 1), listOf(c.clip.getItemAt(0).uri, c.linkUri, e["k"], e["androidx.core.view.extra.INPUT_CONTENT_INFO"], b.size()))
    }
}
