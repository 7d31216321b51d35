package app.adapter

import android.app.Activity
import android.app.usage.UsageStatsManager
import android.os.Looper
import com.yandex.div.internal.widget.indicator.PagerIndicatorView
import dispatch.Dispatch
import io.appmetrica.analytics.impl.P5
import io.appmetrica.analytics.impl.l2_2
import io.sentry.*
import io.sentry.android.core.FeedbackShakeIntegration
import io.sentry.android.core.d0
import io.sentry.android.core.r0_2
import io.sentry.android.core.internal.gestures.d_2
import io.sentry.android.core.internal.gestures.h_2
import io.sentry.android.replay.capture.n_2
import io.sentry.cache.tape.b_2
import java.io.File
import java.lang.ref.WeakReference
import java.util.Date
import java.util.concurrent.atomic.AtomicBoolean
import org.junit.Assert.*
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import propagation.Request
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
        assertNull(ShadowDialog.getLatestDialog())
        DispatchAdapter(sh, 0).a()
        val form = ShadowDialog.getLatestDialog()
        assertTrue(form.isShowing && sh.f)
        form.dismiss()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(sh.f)
    }

    @Test fun appMetricaAndDivCallbacks() {
        val usm = RuntimeEnvironment.getApplication().getSystemService(UsageStatsManager::class.java)
        shadowOf(usm).setCurrentAppStandbyBucket(UsageStatsManager.STANDBY_BUCKET_RARE)
        assertEquals(UsageStatsManager.STANDBY_BUCKET_RARE, DispatchAdapter(l2_2(), 0).apply(usm))
        val pager = PagerIndicatorView()
        DispatchAdapter(pager, 0).j()
        val p5 = P5()
        DispatchAdapter(p5, 0).onWaitFinished()
        assertEquals(listOf(1, 1), listOf(pager.calls, p5.calls))
    }

    @Test fun spanFinishing() {
        val span = p6_2()
        fun run(h: Any?, g: Boolean, a: Boolean, child: p6_2? = null) =
            m6(l6(a, "ok"), z6_2().also { it.h = h; it.g = g }).apply { q = k_2(); child?.let { c.add(it) }; DispatchAdapter(this, 0).e(span) }
        val t = run(null, false, true)
        assertEquals(listOf(span), t.q!!.calls)
        assertEquals(listOf<Any?>("ok"), t.calls)
        assertEquals(emptyList<Any?>(), run(null, false, false).calls)
        assertEquals(emptyList<Any?>(), run(1, true, true, p6_2()).calls)
        assertEquals(listOf<Any?>("f"), run(1, true, false, p6_2().apply { b = "done" }).calls)
    }

    @Test fun factories() {
        val o = SentryOptions().apply { serializer = "json" }
        assertSame("json", DispatchAdapter(io.sentry.cache.c_2(o), 12).f())
        val log = ILogger()
        assertEquals(false, DispatchAdapter(log, 0).f())
        assertEquals(1, log.calls.size)
        val observer = io.sentry.cache.f_2(o)
        fun queue() = DispatchAdapter(observer, 13).f()
        assertTrue(queue() is b_2)
        assertTrue(o.logger.calls[0].startsWith("INFO"))
        o.cacheDirPath = tmp.root.path
        o.maxBreadcrumbs = 7
        val file = File(tmp.root, ".scope-cache/breadcrumbs.json")
        file.parentFile!!.mkdirs()
        file.writeText("no")
        val q = queue() as io.sentry.cache.tape.d_2
        assertTrue(q.a.a == file && q.a.c == 7 && file.length() == 8L)
        assertTrue((q.b as Wrapper).let { it.target === observer && it.kind == 12 })
        file.delete()
        File(file, "x").mkdirs()
        assertTrue(queue() is b_2)
        assertTrue(o.logger.calls.last().startsWith("ERROR"))
    }

    @Test fun scopeCallbacks() {
        val owner = i1_2()
        val s = w0_2()
        DispatchAdapter(owner, 5).g(s)
        assertTrue((s.calls.single() as Dispatch).let { it.kind == 25 && it.a === owner && it.b === s })
        val h = h_2()
        DispatchAdapter(h, 9).g(s)
        assertTrue((s.calls.last() as d_2).let { it.kind == 0 && it.a === h && it.b === s })
        val start = r0_2()
        val started = AtomicBoolean()
        for (scope in listOf(s, w0_2(o6_2(null)), w0_2(o6_2(Date(5))), w0_2(o6_2(Date(9))))) {
            DispatchAdapter(start, 7).g(scope)
            DispatchAdapter(started, 8).g(scope)
            assertEquals(start.b.get() != 0L, started.get())
        }
        assertTrue(start.b.get() == 5L && started.get())
        val req = Request()
        DispatchAdapter(s, 0).d(req)
        assertTrue(s.calls.last().let { it is Request && it !== req })
        val t = w0_2()
        DispatchAdapter(io.sentry.android.replay.capture.f_2("r0"), 10).g(t)
        val c = n_2("r1")
        DispatchAdapter(c, 0).g(w0_2(null, "a.b.Main"))
        assertEquals("Main", c.l.value)
        DispatchAdapter(c, 0).g(t)
        assertEquals(listOf<Any?>("r0", "r1"), t.calls)
        assertNull(c.l.value)
    }
}
