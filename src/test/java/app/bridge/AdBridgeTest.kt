/*
 * Checks AdBridge against many targets and int kinds. The cases cover SDK callback mapping, a
 * network registry, concurrent hub updates, an auction cache with placement rules, session and
 * click handling, JSON config filters, an XOR-and-Base64 encoder and table schema validation.
 * rec() builds proxies that append each method name and its arguments to the shared log, so call
 * order can be asserted across several objects. The cache field clears the global m1_2 cache and
 * placement map whenever the class is instantiated, so each test starts empty.
 */
package app.bridge

import adcore.ErrorInfo
import adhost.AdHost
import adrequest.AdRequestData
import adsession.*
import android.app.Activity
import android.graphics.Bitmap
import android.widget.ImageView
import com.amazon.device.ads.DTBAdSize
import com.appodeal.ads.*
import com.appodeal.ads.initializing.*
import com.appodeal.ads.initializing.c_2
import com.appodeal.ads.modules.common.internal.adtype.AdType.*
import com.appodeal.ads.networking.LoadingError.*
import com.appodeal.ads.unified.*
import com.appodeal.ads.utils.session.j_2
import core.MethodHolder
import events.*
import hub.*
import io.bidmachine.*
import io.bidmachine.n1_2.*
import io.bidmachine.protobuf.AdCachePlacementControl
import java.lang.reflect.Proxy
import kotlin.concurrent.thread
import kotlinx.coroutines.flow.*
import kotlinx.coroutines.runBlocking
import org.json.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import result.LoadResult
import typeinfo.*
import urls.ViewabilityDetail
import viewability.ViewabilityInfo

@RunWith(RobolectricTestRunner::class)
class AdBridgeTest {
    val log = ArrayList<Any?>()
    /**
     * hashCode answers 0 without logging so proxies can sit in sets; every other method logs its
     * name and arguments and returns null.
     */
    fun <T> rec(c: Class<T>) = Proxy.newProxyInstance(c.classLoader, arrayOf(c)) { _, m, a -> if (m.name == "hashCode") 0 else { log += m.name; log.addAll(a.orEmpty()); null } } as T
    val e = ErrorInfo(1, "e")

    @Test
    fun registry() {
        val hub = StateHub(null)
        val b = AdBridge(io.sentry.internal.debugmeta.c_2(j_2(), hub), com.appodeal.ads.utils.reflection.a_2())
        val es = hub.value as List<c_2>
        // Building the debugmeta c_2 fills the null hub with BidMachine and Mintegral entries.
        assertEquals(listOf(h_2.BidMachine, h_2.Mintegral), es.map { it.a })
        assertEquals("mintegral", b.getAdNetwork(Rewarded, "mintegral")!!.name)
        assertEquals("bidmachine", b.a("bidmachine")!!.name)
        // mintegral is found only for Rewarded, and unity_ads is absent until it is added.
        assertNull(b.getAdNetwork(Banner, "mintegral") ?: b.a("unity_ads") ?: b.a("x"))
        hub.updateState(null, es + c_2(h_2.UnityAds, object : AdNetworkBuilder("", "", "", Rewarded) { override fun build() = error("") }, j_2()))
        // The added UnityAds entry is listed for Rewarded with empty versions even though its
        // build() throws; subtracting the Banner set removes bidmachine, which serves both types.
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
        // Each Mintegral callback maps to one rewarded call; failures first print their message
        // (null for a show failure) and then report ErrorOnCallback or NoFill.
        assertEquals(listOf("onAdShown", "printError" to null, "onAdShowFailed" to ShowError.NetworkShowError.ErrorOnCallback(""), "onAdClosed", "onAdLoaded",
            "printError" to "e", "onAdLoadFailed" to NoFill, "onAdFinished", "onAdClicked"), cb.calls)
        val u = UnifiedFullscreenAdCallback()
        val b = AdBridge(u, 0)
        b.onUnityAdsAdLoaded("")
        listOf(*com.unity3d.ads.UnityAds.UnityAdsLoadError.values(), null).forEach { b.onUnityAdsFailedToLoad("", it, "m") }
        // Every UnityAdsLoadError value and then null are fed in order. Only every second recorded
        // call is compared, giving the LoadingError each maps to, with null passing through.
        assertEquals(listOf("onAdLoaded", RequestVerificationFailed, InternalError, IncorrectAdunit, NoFill, TimeoutError, null),
            u.calls.slice(0..12 step 2).map { if (it is Pair<*, *>) it.second else it })
    }

    @Test
    fun hubs() {
        // The bridge over a FlowHub collects exactly the flow's values.
        assertEquals(listOf(1, 2), runBlocking { AdBridge(FlowHub(flowOf(1, 2)), 0).toList() })
        val b = AdBridge(16)
        val hub = b.target as StateHub
        val old = hub.value
        List(4) { thread { repeat(99) { b.addLifecycleCallback(object : com.appodeal.ads.modules.common.internal.context.ActivityProvider.LifecycleCallback {}) } } }.forEach { it.join() }
        // Four threads add 99 callbacks each; all 396 must be in the set, so no concurrent add is
        // lost.
        assertEquals(listOf(0, 396), listOf(old, hub.value).map { (it as Set<*>).size })
    }

    @Test
    fun bidMachine() {
        val ad = NetworkAdapter()
        for (ok in listOf(true, false)) with(ad) {
            initializeCallbackSet += rec(NetworkAdapter.Callback::class.java)
            AdBridge(ad, 0).run { if (ok) onSuccess() else onFail("m") }
            // Each round registers one proxy; success or failure leaves isInitializing false and
            // empties the callback set, and isInitialized follows the outcome.
            assertEquals(listOf(ok, false, 0), listOf(isInitialized.get(), isInitializing.get(), initializeCallbackSet.size))
        }
        val v = AdView(rec(AdListener::class.java) as AdListener<AdView>)
        val w = ViewAd()
        for (view in listOf(v, AdView(null))) with(AdBridge(view, 0)) {
            onAdLoaded(w); onAdLoadFailed(w, e); onAdShowFailed(w, e); onAdImpression(w); onAdClicked(w); onAdExpired(w)
            // Both views record only performShow; listener events reach the log for the proxy view
            // and are skipped where the listener is null.
            assertEquals(listOf("performShow"), view.calls)
        }
        assertEquals(listOf("onSuccess", ad, "onFail", ad, "m", "onAdLoaded", v, "onAdLoadFailed", v, e, "onAdShowFailed", v, e,
            "onAdImpression", v, "onAdClicked", v, "onAdExpired", v), log)
        val o = AdObjectImpl(UnifiedAd(), AdProcessCallback())
        val i = ViewabilityInfo()
        with(AdBridge(o, 0)) { setMuted(true); onViewabilityEvent(i, ViewabilityDetail("d")); onViewabilityPassed(i) }
        // setMuted reaches the unified ad; a viewability event with detail "d" becomes ErrorInfo
        // 108, and a passed event carries a null error.
        assertEquals(listOf(true, i to ErrorInfo(108, "d"), i to null), o.unifiedAd.calls + o.adProcessCallback.calls)
    }

    val cache = m1_2.a().b.apply { clear(); m1_2.d.clear() }
    val mgr = NetworkAdUnitManager()
    val req = AdRequest()
    /**
     * z builds a holder over mgr, with a listener object when l is set and a g_2 from "u", "k" and
     * req when w is set, then feeds the response to z().
     */
    fun z(r: AdResponse, l: Boolean = true, w: Boolean = true) =
        MethodHolder(mgr, Any().takeIf { l }, g_2("u", "k", req).takeIf { w }).also { AdBridge(it, 0).z(r) }
    /**
     * Price p fills both price fields of a Banner response; c is passed through unchanged.
     */
    fun r(p: Double, c: Boolean = true) = AdResponse(AdRequestParameters(AdsType.Banner), p, c, p)

    @Test
    fun auction() {
        val a = r(1.0)
        // After z runs, the holder's callback reference has been cleared.
        assertNull(z(a).callbackRef.get())
        val b = r(2.0)
        z(b, w = false)
        val c = r(3.0, false)
        z(c, false)
        // The cache keeps a (1.0) as Busy and b (2.0, no g_2) as Idle. c (3.0, flag false, no
        // listener) stays out of the cache and is released. mgr records both prices, and req logs
        // the URL and success for a only.
        assertEquals(listOf(a, b, Busy, Idle, Idle, "release", "result" to 1.0, "result" to 2.0, "url" to "u", "success" to a),
            cache + listOf(a.getStatus(), b.getStatus(), c.getStatus()) + c.calls + mgr.calls + req.calls)
        val h = MethodHolder(mgr, Any(), g_2("u", "k", req))
        repeat(2) { AdBridge(h, 0).H(e) }
        // Two H() calls each report a null result and clear, but req hears the key and error only
        // once.
        assertEquals(listOf("result" to null, "clear", "result" to null, "clear", "k" to e), mgr.calls.drop(2) + req.calls.drop(2))
    }

    @Test
    fun rules() {
        val busy = List(3) { r(1.0).also { z(it) } }
        // Of three equal responses, the first ends Idle and the later two Busy.
        assertEquals(listOf(Idle, Busy, Busy), busy.map { it.getStatus() })
        cache.clear()
        m1_2.d["Banner"] = AdCachePlacementControl(0, 2)
        val (i1, i2, i3, i4) = listOf(1.0, 0.5, 0.7, 0.6).map { r(it).also { z(it, false) } }
        // Under control (0, 2), of prices 1.0, 0.5, 0.7 and 0.6 the cache keeps 1.0 and 0.7; 0.5
        // is notified expired and 0.6 released.
        assertEquals(listOf(i1, i3, "notifyExpired" to true, "release"), cache + i2.calls + i4.calls)
        cache.clear()
        m1_2.d["Banner"] = AdCachePlacementControl(5, 1)
        repeat(2) { z(r(1.0)) }
        // Under control (5, 1), two equal responses both stay cached and Busy.
        assertEquals(listOf(Busy, Busy), cache.map { it.getStatus() })
    }

    val app = RuntimeEnvironment.getApplication()
    val host = AdHost(app)

    @Test
    fun sessionAndClicks() {
        val w = AdWrapper(AdProcessCallback())
        val b = AdBridge(w as AdSession)
        b.onAdCompleted(host); val s = w.state
        b.onAdFailed(host, LoadResult(1)); b.onAdTapped(host)
        // Completing sets state "completed"; a later load failure turns it "expired"; a tap
        // records u0 with the host.
        assertEquals(listOf("completed", "expired", listOf("u0" to host)), listOf(s, w.state, w.calls))
        b.onShowError(host, LoadResult(2, "s")); b.onLoadFailed(host, LoadResult(3))
        // Show and load errors become ErrorInfo with their code and message, null when absent.
        assertEquals(listOf("processShowFail" to ErrorInfo(2, "s"), "processLoadFail" to ErrorInfo(3, null)), w.processCallback.calls)
        val l = AdWrapper(AdProcessCallback())
        for (c in listOf(6, 5)) AdBridge(l as LoadSession).onAdLoadError(adruntime.AdRuntime(), LoadResult(c))
        // On a LoadSession, code 6 is not reported and code 5 reaches processLoadFail, leaving the
        // state "expired".
        assertEquals(listOf("expired", listOf("processLoadFail" to ErrorInfo(5, null))), listOf(l.state, l.processCallback.calls))
        val d = AdRequestData(mapOf("id" to "7"))
        // Summarises the last started intent: data, type, id extra, flags shifted right by 28, and
        // the wrapper's click count.
        fun next() = shadowOf(app).nextStartedActivity.run { "$dataString $type ${getStringExtra("id")} ${flags shr 28} ${w.clicks}" }
        assertEquals(listOf("https://ex.com null 7 1 1", "http://v video/* 7 1 2", "http://o null 7 1 3", "http://s null null 0 3", "http://t null null 1 3"), listOf(
            { b.showInterstitial(host, " ex.com ", d) }, { b.showRewardedAd(host, "http://v", d) }, { b.openUrl(host, "http://o", d) },
            { b.showAd(AdHost(Robolectric.buildActivity(Activity::class.java).get()), NetworkEvent("http://s")) }, { b.showAd(host, NetworkEvent("http://t")) }
        ).map { it(); next() })
    }

    @Test
    fun media() {
        val h = media.ImageHolder(ImageView(app))
        val heard = ArrayList<Any>()
        h.eventDispatcher.listeners.add { e, _ -> heard.add(e) }
        val bmp = Bitmap.createBitmap(1, 1, Bitmap.Config.ALPHA_8)
        AdBridge(h, 0).run { onComplete(); onSuccess(bmp) }
        assertEquals(listOf(PlaybackEvent.OnComplete), heard)
        // onComplete reaches listeners as PlaybackEvent.OnComplete, and onSuccess puts the bitmap
        // into the ImageView.
        assertSame(bmp, ((h.imageView as ImageView).drawable as android.graphics.drawable.BitmapDrawable).bitmap)
    }

    @Test
    fun amazonKeepsFirstResult() = runBlocking {
        val b = AdBridge(8)
        assertNull(b.loadAmazonAd(DTBAdSize(9, 5, ""), 0))
        // A zero timeout returns null. Once 9x5 has been returned, a later request for 3x2 still
        // yields 9x5.
        assertEquals(List(2) { 9 to 5 }, listOf(b.loadAmazonAd(DTBAdSize(9, 5, ""), 99), b.loadAmazonAd(DTBAdSize(3, 2, ""), 99)))
    }

    @Test
    fun configFilters() {
        val b = AdBridge(JSONObject("{settings:{disable_type:[banner_mrec],disable_networks:{banner:[a,b]}}}"))
        // disable_type banner_mrec disables Mrec but not Banner, and an empty config disables
        // nothing.
        assertEquals(listOf(true, false, false), listOf(Mrec, Banner).map(b::isTypeDisabled) + AdBridge(JSONObject()).isTypeDisabled(Mrec))
        val n = arrayListOf(JSONObject("{name:a}"), null, JSONObject("{status:b}")) as ArrayList<JSONObject>
        b.removeDisabledNetworks(n, Banner)
        // The null entry leads to a logged NullPointerException instead of a thrown one, and two
        // of the three entries remain.
        assertEquals(2, n.size); assertTrue(com.appodeal.ads.utils.Log.calls.last() is NullPointerException)
        n.removeAt(0); b.removeDisabledNetworks(n, Banner)
        // After the first entry is dropped, filtering again empties the list, so an entry carrying
        // only status b is removed too.
        assertEquals(0, n.size)
    }

    @Test
    fun ecpmFilter() {
        val n = listOf("1,name:a,cap:true", "2,name:b,cap:false", "3,name:c", "4,name:d", "5,status:d").mapTo(ArrayList()) { JSONObject("{id:$it}") }
        AdBridge.applyEcpmFilter(n, hashSetOf("a", "b", "c", "d"), JSONObject("{b:1.5,c:2,d:3}"))
        // a, marked cap true, is removed. b and c take their values from the floor object, while d
        // and the status-only entry get no ecpm.
        assertEquals("2=1.5 3=2.0 4=null 5=null", n.joinToString(" ") { "${it["id"]}=${it.opt("ecpm")}" })
        // A listed network missing from an empty floor object makes applyEcpmFilter throw
        // JSONException.
        assertThrows(JSONException::class.java) { AdBridge.applyEcpmFilter(n, hashSetOf("c"), JSONObject()) }
    }

    @Test
    fun xorEncode() {
        val b = AdBridge(io.sentry.hints.j_2())
        val map = linkedMapOf("k" to "v".repeat(80))
        // The result has no line breaks even for a long payload; XOR-ing each decoded byte with
        // the key repeated every two bytes gives back the map's JSON.
        val out = android.util.Base64.decode(b.xorEncode("ab", map)!!.also { assertFalse('\n' in it) }, 0)
        assertEquals(JSONObject(map as Map<*, *>).toString(), String(ByteArray(out.size) { (out[it].toInt() xor "ab"[it % 2].code).toByte() }))
        // An empty key or an empty map yields null.
        assertNull(b.xorEncode("", map) ?: b.xorEncode("k", linkedMapOf<Any, Any>()))
    }

    @Test
    fun schema() {
        fun check(vararg change: String) = sqlite.SqlDatabase(android.database.sqlite.SQLiteDatabase.create(null)).run {
            // Creating the tables twice must not fail, then the given SQL alters the schema before
            // validation.
            repeat(2) { AdBridge.createTables(this) }; change.forEach(::execSQL)
            AdBridge.validateSchema(this)
        }
        assertTrue(check().valid)
        for ((t, sql) in listOf("WorkTag" to "DROP INDEX index_WorkTag_work_spec_id", "Preference" to "DROP TABLE Preference;CREATE TABLE Preference (`key` TEXT NOT NULL PRIMARY KEY)")) {
            val r = check(*sql.split(";").toTypedArray())
            // Dropping the WorkTag index or recreating Preference with only a key column fails
            // validation with a message that starts with the table name and contains
            // "TableInfo(name=" plus that name twice.
            assertTrue(!r.valid && r.message!!.run { startsWith("$t(") && split("TableInfo(name=$t").size == 3 })
        }
    }

    @Test
    fun flagsGraphAndHolders() {
        val w = AdBridge(17)
        w.applyFlag(3, true); w.applyFlag(4, false)
        // Only the flag applied with true is written.
        assertEquals("{3}", (w.target as store.PrefsWriter).written.toString())
        val (c, d, e, r) = List(4) { SessionInfo(emptyList()) }
        val node = SessionInfo(listOf(c, SessionInfo(emptyList(), d), e).map { it.typeConstructor() } + TypeRef(Descriptor()) + TypeRef(null))
        // The resolver maps c to r, the other two type constructors contribute d and e, and
        // neither TypeRef entry adds a neighbour.
        assertEquals(listOf(r, d, e), AdBridge(resolve.Resolver { if (it === c) r else null }, 0).neighbors(node).toList())
        val src = provider.ProviderSource().apply { storage["k"] = 1 }
        // With kind 3, toString shows the source followed by its storage keys.
        assertEquals("$src: [k]", AdBridge(src, 3).toString())
        assertEquals("hé", (AdBridge("hé".byteInputStream()).target as store.StreamReader).readText())
        // The executor's first thread is named w-1 by the given factory.
        assertEquals("w-1", (AdBridge(threads.NamedThreadFactory("w")).target as java.util.concurrent.ExecutorService).submit<String> { Thread.currentThread().name }.get())
        assertTrue(AdBridge(18).target is pool.ResourcePool)
        // Kind 8 yields a null target and kind 5 an empty HashSet.
        assertEquals(listOf(null, HashSet<Any>()), listOf(AdBridge(8).target, AdBridge(5).target))
    }
}
