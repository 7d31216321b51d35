package app.bridge

import adcore.ErrorInfo
import com.appodeal.ads.*
import com.appodeal.ads.initializing.*
import com.appodeal.ads.initializing.c_2
import com.appodeal.ads.modules.common.internal.adtype.AdType.*
import com.appodeal.ads.networking.LoadingError.*
import com.appodeal.ads.unified.*
import com.appodeal.ads.utils.session.j_2
import core.MethodHolder
import hub.*
import io.bidmachine.*
import io.bidmachine.n1_2.*
import io.bidmachine.protobuf.AdCachePlacementControl
import java.lang.reflect.Proxy
import kotlin.concurrent.thread
import kotlinx.coroutines.flow.*
import kotlinx.coroutines.runBlocking
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import urls.ViewabilityDetail
import viewability.ViewabilityInfo

@RunWith(RobolectricTestRunner::class)
class AdBridgeTest {
    val log = ArrayList<Any?>()
    fun <T> rec(c: Class<T>) = Proxy.newProxyInstance(c.classLoader, arrayOf(c)) { _, m, a -> if (m.name == "hashCode") 0 else { log += m.name; log.addAll(a.orEmpty()); null } } as T
    val e = ErrorInfo(1, "e")

    @Test
    fun registry() {
        val hub = StateHub(null)
        val b = AdBridge(io.sentry.internal.debugmeta.c_2(j_2(), hub), com.appodeal.ads.utils.reflection.a_2())
        val es = hub.value as List<c_2>
        assertEquals(listOf(h_2.BidMachine, h_2.Mintegral), es.map { it.a })
        assertEquals("mintegral", b.getAdNetwork(Rewarded, "mintegral")!!.name)
        assertEquals("bidmachine", b.a("bidmachine")!!.name)
        assertNull(b.getAdNetwork(Banner, "mintegral") ?: b.a("unity_ads") ?: b.a("x"))
        hub.updateState(null, es + c_2(h_2.UnityAds, object : AdNetworkBuilder("", "", "", Rewarded) { override fun build() = error("") }, j_2()))
        assertEquals(setOf(d_2("mintegral", "2.0.0.1", "2.0.0"), d_2("unity_ads", "", "")), b.getAvailableNetworks(Rewarded) - b.getAvailableNetworks(Banner))
    }

    @Test
    fun mintegralUnity() {
        val cb = UnifiedRewardedCallback()
        val n = null
        with(AdBridge(cb)) {
            onAdShow(n); onShowFail(n, n); onAdClose(n, n); onLoadSuccess(n); onVideoLoadSuccess(n)
            onVideoLoadFail(n, "e"); onVideoComplete(n); onEndcardShow(n); onVideoAdClicked(n)
        }
        assertEquals(listOf("onAdShown", "printError" to null, "onAdShowFailed" to ShowError.NetworkShowError.ErrorOnCallback(""), "onAdClosed", "onAdLoaded",
            "printError" to "e", "onAdLoadFailed" to NoFill, "onAdFinished", "onAdClicked"), cb.calls)
        val u = UnifiedFullscreenAdCallback()
        val b = AdBridge(u, 0)
        b.onUnityAdsAdLoaded("")
        listOf(*com.unity3d.ads.UnityAds.UnityAdsLoadError.values(), null).forEach { b.onUnityAdsFailedToLoad("", it, "m") }
        assertEquals(listOf("onAdLoaded", RequestVerificationFailed, InternalError, IncorrectAdunit, NoFill, TimeoutError, null),
            u.calls.slice(0..12 step 2).map { if (it is Pair<*, *>) it.second else it })
    }

    @Test
    fun hubs() {
        assertEquals(listOf(1, 2), runBlocking { AdBridge(FlowHub(flowOf(1, 2)), 0).toList() })
        val b = AdBridge(16)
        val hub = b.target as StateHub
        val old = hub.value
        List(4) { thread { repeat(99) { b.addLifecycleCallback(object : com.appodeal.ads.modules.common.internal.context.ActivityProvider.LifecycleCallback {}) } } }.forEach { it.join() }
        assertEquals(listOf(0, 396), listOf(old, hub.value).map { (it as Set<*>).size })
    }

    @Test
    fun bidMachine() {
        val ad = NetworkAdapter()
        for (ok in listOf(true, false)) with(ad) {
            initializeCallbackSet += rec(NetworkAdapter.Callback::class.java)
            AdBridge(ad, 0).run { if (ok) onSuccess() else onFail("m") }
            assertEquals(listOf(ok, false, 0), listOf(isInitialized.get(), isInitializing.get(), initializeCallbackSet.size))
        }
        val v = AdView(rec(AdListener::class.java) as AdListener<AdView>)
        val w = ViewAd()
        for (view in listOf(v, AdView(null))) with(AdBridge(view, 0)) {
            onAdLoaded(w); onAdLoadFailed(w, e); onAdShowFailed(w, e); onAdImpression(w); onAdClicked(w); onAdExpired(w)
            assertEquals(listOf("performShow"), view.calls)
        }
        assertEquals(listOf("onSuccess", ad, "onFail", ad, "m", "onAdLoaded", v, "onAdLoadFailed", v, e, "onAdShowFailed", v, e,
            "onAdImpression", v, "onAdClicked", v, "onAdExpired", v), log)
        val o = AdObjectImpl(UnifiedAd(), AdProcessCallback())
        val i = ViewabilityInfo()
        with(AdBridge(o, 0)) { setMuted(true); onViewabilityEvent(i, ViewabilityDetail("d")); onViewabilityPassed(i) }
        assertEquals(listOf(true, i to ErrorInfo(108, "d"), i to null), o.unifiedAd.calls + o.adProcessCallback.calls)
    }

    val cache = m1_2.a().b.apply { clear(); m1_2.d.clear() }
    val mgr = NetworkAdUnitManager()
    val req = AdRequest()
    fun z(r: AdResponse, l: Boolean = true, w: Boolean = true) =
        MethodHolder(mgr, Any().takeIf { l }, g_2("u", "k", req).takeIf { w }).also { AdBridge(it, 0).z(r) }
    fun r(p: Double, c: Boolean = true) = AdResponse(AdRequestParameters(AdsType.Banner), p, c, p)

    @Test
    fun auction() {
        val a = r(1.0)
        assertNull(z(a).callbackRef.get())
        val b = r(2.0)
        z(b, w = false)
        val c = r(3.0, false)
        z(c, false)
        assertEquals(listOf(a, b, Busy, Idle, Idle, "release", "result" to 1.0, "result" to 2.0, "url" to "u", "success" to a),
            cache + listOf(a.getStatus(), b.getStatus(), c.getStatus()) + c.calls + mgr.calls + req.calls)
        val h = MethodHolder(mgr, Any(), g_2("u", "k", req))
        repeat(2) { AdBridge(h, 0).H(e) }
        assertEquals(listOf("result" to null, "clear", "result" to null, "clear", "k" to e), mgr.calls.drop(2) + req.calls.drop(2))
    }

    @Test
    fun rules() {
        val busy = List(3) { r(1.0).also { z(it) } }
        assertEquals(listOf(Idle, Busy, Busy), busy.map { it.getStatus() })
        cache.clear()
        m1_2.d["Banner"] = AdCachePlacementControl(0, 2)
        val (i1, i2, i3) = listOf(1.0, 0.5, 0.7, 0.6).map { r(it).also { z(it, false) } }
        assertEquals(listOf(i1, i3, "release", "notifyExpired" to true), cache + i2.calls)
        cache.clear()
        m1_2.d["Banner"] = AdCachePlacementControl(5, 1)
        repeat(2) { z(r(1.0)) }
        assertEquals(listOf(Busy, Busy), cache.map { it.getStatus() })
    }
}
