/*
 * Drives AdCallbackRouter under Robolectric, with r building one from a target and a kind, and
 * checks what reaches each target. Where work goes to the main looper, a test checks the target
 * both before and after idle(), which shows that the work is deferred rather than done inline.
 */
package ads.mediation

import android.os.Handler
import android.os.Looper.getMainLooper
import android.view.View
import com.applovin.impl.m5_2
import com.applovin.impl.sdk.d_2
import com.appodeal.ads.adapters.applovin_max.c_2
import com.appodeal.ads.regulator.a_2
import com.ironsource.*
import com.ironsource.environment.thread.IronSourceThreadManager.d
import java.util.concurrent.TimeUnit.HOURS
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment.getApplication
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AdCallbackRouterTest {
    private fun r(target: Any, kind: Int = 0) = AdCallbackRouter(target, kind)
    /**
     * Runs every task queued on the main looper, so posted work happens at this point.
     */
    private fun idle() = shadowOf(getMainLooper()).idle()

    @Test fun cues() {
        val out = ArrayList<CueSample>()
        val w = CueSampleWriter { out.add(it) }
        r(w).accept(TimedCues(5, listOf("5"), 9))
        w.seekTimeUs = 20
        for (t in listOf(11L, 19L, 20L)) r(w).accept(TimedCues(t, listOf("$t"), 9))
        // Every accepted cue lands in samples. Output gets cue 5 (accepted before any seek was
        // set), 19 (ending at 28) and 20, but not 11, which ends at 11+9=20.
        assertEquals(listOf<Long>(5, 11, 19, 20, 5, 19, 20), (w.samples + out).map { it.timeUs })
        // out[2] is the sample at time 20; its bytes are compared by content with j_2.g's result
        // for that text and duration 9.
        assertArrayEquals(io.sentry.hints.j_2.g(listOf("20"), 9), out[2].data)
        val c = TimedCues(0, listOf(), 0)
        var got: Any? = null
        r(e5.CueHandler { got = it }, 3).accept(c)
        assertSame(c, got)
    }

    @Test fun adEvents() {
        val v = com.google.android.gms.ads.AdValue()
        val b = com.appodeal.ads.adapters.bidonmediation.banner.AdmobBannerImpl()
        val i = com.appodeal.ads.adapters.bidonmediation.interstitial.AdmobInterstitialImpl()
        r(b, 7).onPaidEvent(v)
        r(i, 1).onPaidEvent(v)
        val cb = com.appodeal.ads.unified.UnifiedRewardedCallback()
        r(cb).onUserEarnedReward(com.google.android.gms.ads.rewarded.RewardItem())
        assertEquals(listOf(v, v, "onAdFinished"), b.calls + i.calls + cb.calls)
        val max = c_2()
        r(max).onSdkInitialized(com.applovin.sdk.AppLovinSdkConfiguration())
        assertTrue(max.c.get() && !max.b.get() && max.calls.isEmpty())
        // No "initialized" entry is recorded during the call itself; it appears only once the
        // looper idles.
        idle()
        assertEquals(listOf("initialized"), max.calls)
    }

    @Test fun consentAndAppSetId() {
        val got = ArrayList<Any?>()
        val cr = r(b3.ConsentCallback { got.add(it) })
        cr.onConsentFormDismissed(null)
        val e = com.appodeal.consent.ConsentManagerError("x")
        r(cr).onConsentFormLoadFailure(e)
        assertEquals(listOf(a_2.a, com.appodeal.ads.regulator.c_2(e)), got)
        val info = com.google.android.gms.appset.AppSetIdInfo("id")
        r({ x: Any? -> got.add(x) }, 24).onSuccess(info)
        val p = com.appodeal.ads.p0_2()
        r(p, 11).onSuccess(info)
        val v = com.vungle.ads.internal.platform.c_2()
        r(v, 2).onSuccess(info)
        // drop(2) skips the two consent results, leaving the id string that kind 24 delivered; p
        // (kind 11) got the whole info, and v (kind 2) got the id.
        assertEquals(listOf("id", info, "id"), got.drop(2) + p.calls + v.calls)
    }

    @Test fun ironSource() {
        for (t in listOf(fc_2() to 17, L2() to 14, r6_2() to 0)) assertSame(t.first, r(t.first, t.second).a(C(), I()).from)
        val x = xa_2()
        r(x).a(true).run { assertTrue(from === x && flag) }
        val ran = ArrayList<Int>()
        // Kind 18 hands the task to s9, whose lambda runs it at once, so 1 is recorded before any
        // idle.
        r(s9 { it.run() }, 18).a { ran.add(1) }
        // A Handler target posts its task to the main looper, so 2 appears only after idle().
        r(Handler(getMainLooper())).a { ran.add(2) }
        val q = Runnable { ran.add(3) }
        d.handler.post(q)
        // q was posted on d.handler; once cancelled through the router it never runs, as the list
        // after idle() shows.
        r(q).cancel()
        assertEquals(listOf(1), ran)
        idle()
        assertEquals(listOf(1, 2), ran)
        val ex = java.util.concurrent.ScheduledThreadPoolExecutor(1)
        val f = ex.schedule(Runnable {}, 1, HOURS)
        // Kind 15 wraps the scheduled future; cancel reaches it before the hour passes.
        r(f, 15).cancel()
        ex.shutdown()
        assertTrue(f.isCancelled)
    }

    @Test fun others() {
        val s = com.appodeal.ads.services.sentry_analytics.SentryAnalyticsService()
        val life = io.sentry.e_2("ui.lifecycle")
        val http = io.sentry.e_2("http")
        val h = io.sentry.g0_2()
        // x returns the ui.lifecycle event while s.b is unset; once s.b is true, it gives null for
        // that event but still returns the http event.
        val kept = r(s).x(life, h)
        s.b = true
        assertEquals(listOf(life, null, http), listOf(kept, r(s).x(life, h), r(s).x(http, h)))
        val vc = com.mbridge.msdk.config.component.vc.VCCpt()
        r(vc).a()
        val ev = d_2.a_2()
        val t = com.applovin.impl.sdk.e_2()
        r(t).a(ev)
        val n = com.vungle.ads.internal.ui.view.n_2()
        r(n).a(1f, 2f)
        assertEquals(listOf("back", ev, 1f to 2f), vc.calls + t.calls + n.calls)
        val m = m5_2()
        assertSame(m, r(com.applovin.impl.sdk.ad.e_2()).apply(m))
        val v = View(getApplication())
        val ins = androidx.core.view.WindowInsetsCompat()
        val hosts = listOf(com.unity3d.ads.adplayer.AndroidWebViewContainer() to 23, com.unity3d.services.core.webview.WebView() to 25, com.vungle.ads.internal.ui.l_2() to 0)
        for (p in hosts) assertSame(ins, r(p.first, p.second).onApplyWindowInsets(v, ins))
        val dl = h6.Downloader()
        assertSame(dl, r(dl).then(h6.Metadata()).result)
    }
}
