package app.bridge

import adcore.ErrorInfo
import adhost.AdHost
import adrequest.AdRequestData
import adsession.*
import android.app.Activity
import android.graphics.Bitmap
import android.widget.ImageView
import com.amazon.device.ads.DTBAdSize
import com.appodeal.ads.modules.common.internal.adtype.AdType.*
import events.*
import io.bidmachine.AdProcessCallback
import kotlinx.coroutines.runBlocking
import org.json.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import result.LoadResult
import typeinfo.*

@RunWith(RobolectricTestRunner::class)
class AdBridgeHostTest {
    val app = RuntimeEnvironment.getApplication()
    val host = AdHost(app)

    @Test
    fun sessionAndClicks() {
        val w = AdWrapper(AdProcessCallback())
        val b = AdBridge(w as AdSession)
        b.onAdCompleted(host); val s = w.state
        b.onAdFailed(host, LoadResult(1)); b.onAdTapped(host)
        assertEquals(listOf("completed", "expired", listOf("u0" to host)), listOf(s, w.state, w.calls))
        b.onShowError(host, LoadResult(2, "s")); b.onLoadFailed(host, LoadResult(3))
        assertEquals(listOf("processShowFail" to ErrorInfo(2, "s"), "processLoadFail" to ErrorInfo(3, null)), w.processCallback.calls)
        val l = AdWrapper(AdProcessCallback())
        for (c in listOf(6, 5)) AdBridge(l as LoadSession).onAdLoadError(adruntime.AdRuntime(), LoadResult(c))
        assertEquals(listOf("expired", listOf("processLoadFail" to ErrorInfo(5, null))), listOf(l.state, l.processCallback.calls))
        val d = AdRequestData(mapOf("id" to "7"))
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
        assertSame(bmp, ((h.imageView as ImageView).drawable as android.graphics.drawable.BitmapDrawable).bitmap)
    }

    @Test
    fun amazonKeepsFirstResult() = runBlocking {
        val b = AdBridge(8)
        assertNull(b.loadAmazonAd(DTBAdSize(9, 5, ""), 0))
        assertEquals(List(2) { 9 to 5 }, listOf(b.loadAmazonAd(DTBAdSize(9, 5, ""), 99), b.loadAmazonAd(DTBAdSize(3, 2, ""), 99)))
    }

    @Test
    fun configFilters() {
        val b = AdBridge(JSONObject("{settings:{disable_type:[banner_mrec],disable_networks:{banner:[a,b]}}}"))
        assertEquals(listOf(true, false, false), listOf(Mrec, Banner).map(b::isTypeDisabled) + AdBridge(JSONObject()).isTypeDisabled(Mrec))
        val n = arrayListOf(JSONObject("{name:a}"), null, JSONObject("{status:b}")) as ArrayList<JSONObject>
        b.removeDisabledNetworks(n, Banner)
        assertEquals(2, n.size); assertTrue(com.appodeal.ads.utils.Log.calls.last() is NullPointerException)
        n.removeAt(0); b.removeDisabledNetworks(n, Banner)
        assertEquals(0, n.size)
    }

    @Test
    fun ecpmFilter() {
        val n = listOf("1,name:a,cap:true", "2,name:b,cap:false", "3,name:c", "4,name:d", "5,status:d").mapTo(ArrayList()) { JSONObject("{id:$it}") }
        AdBridge.applyEcpmFilter(n, hashSetOf("a", "b", "c", "d"), JSONObject("{b:1.5,c:2,d:3}"))
        assertEquals("2=1.5 3=2.0 4=null 5=null", n.joinToString(" ") { "${it["id"]}=${it.opt("ecpm")}" })
        assertThrows(JSONException::class.java) { AdBridge.applyEcpmFilter(n, hashSetOf("c"), JSONObject()) }
    }

    @Test
    fun xorEncode() {
        val b = AdBridge(io.sentry.hints.j_2())
        val map = linkedMapOf("k" to "v".repeat(80))
        val out = android.util.Base64.decode(b.xorEncode("ab", map)!!.also { assertFalse('\n' in it) }, 0)
        assertEquals(JSONObject(map as Map<*, *>).toString(), String(ByteArray(out.size) { (out[it].toInt() xor "ab"[it % 2].code).toByte() }))
        assertNull(b.xorEncode("", map) ?: b.xorEncode("k", linkedMapOf<Any, Any>()))
    }

    @Test
    fun schema() {
        fun check(vararg change: String) = sqlite.SqlDatabase(android.database.sqlite.SQLiteDatabase.create(null)).run {
            repeat(2) { AdBridge.createTables(this) }; change.forEach(::execSQL)
            AdBridge.validateSchema(this)
        }
        assertTrue(check().valid)
        for ((t, sql) in listOf("WorkTag" to "DROP INDEX index_WorkTag_work_spec_id", "Preference" to "DROP TABLE Preference;CREATE TABLE Preference (`key` TEXT NOT NULL PRIMARY KEY)")) {
            val r = check(*sql.split(";").toTypedArray())
            assertTrue(!r.valid && r.message!!.run { startsWith("$t(") && split("TableInfo(name=$t").size == 3 })
        }
    }

    @Test
    fun flagsGraphAndHolders() {
        val w = AdBridge(17)
        w.applyFlag(3, true); w.applyFlag(4, false)
        assertEquals("{3}", (w.target as store.PrefsWriter).written.toString())
        val (c, d, e, r) = List(4) { SessionInfo(emptyList()) }
        val node = SessionInfo(listOf(c, SessionInfo(emptyList(), d), e).map { it.typeConstructor() } + TypeRef(Descriptor()) + TypeRef(null))
        assertEquals(listOf(r, d, e), AdBridge(resolve.Resolver { if (it === c) r else null }, 0).neighbors(node).toList())
        val src = provider.ProviderSource().apply { storage["k"] = 1 }
        assertEquals("$src: [k]", AdBridge(src, 3).toString())
        assertEquals("hé", (AdBridge("hé".byteInputStream()).target as store.StreamReader).readText())
        assertEquals("w-1", (AdBridge(threads.NamedThreadFactory("w")).target as java.util.concurrent.ExecutorService).submit<String> { Thread.currentThread().name }.get())
        assertTrue(AdBridge(18).target is pool.ResourcePool)
        assertEquals(listOf(null, HashSet<Any>()), listOf(AdBridge(8).target, AdBridge(5).target))
    }
}
