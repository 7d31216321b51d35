/*
 * Runs four callers in sequence and prints each result. They filter disabled banner networks out
 * of a JSON list, create and validate the tables on an in-memory database, feed Mintegral video
 * callbacks into a rewarded callback, and route one timed cue into a CueSampleWriter.
 */
package example

import ads.mediation.AdCallbackRouter
import ads.mediation.CueSampleWriter
import ads.mediation.TimedCues
import android.database.sqlite.SQLiteDatabase
import app.bridge.AdBridge
import com.appodeal.ads.modules.common.internal.adtype.AdType
import com.appodeal.ads.unified.UnifiedRewardedCallback
import org.json.JSONObject
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import sqlite.SqlDatabase

/** Plays the host: builds a few of the callback classes as their callers do and prints what reached the targets. */
@RunWith(RobolectricTestRunner::class)
class Example {
    @Test
    fun run() {
        val config = AdBridge(JSONObject("""{"settings": {"disable_networks": {"banner": ["mintegral"]}}}"""))
        val networks = arrayListOf(JSONObject("""{"name": "mintegral"}"""), JSONObject("""{"name": "bidmachine"}"""))
        // mintegral is disabled for banner, so only bidmachine should remain in the list.
        config.removeDisabledNetworks(networks, AdType.Banner)
        println("Banner networks left: $networks")

        // SQLiteDatabase.create(null) opens an in-memory database, so each run starts without
        // tables.
        val db = SqlDatabase(SQLiteDatabase.create(null))
        AdBridge.createTables(db)
        println("WorkManager schema valid: ${AdBridge.validateSchema(db).valid}")

        val rewarded = UnifiedRewardedCallback()
        val mintegral = AdBridge(rewarded)
        mintegral.onVideoLoadSuccess(null)
        mintegral.onVideoLoadFail(null, "no ad")
        mintegral.onVideoComplete(null)
        println("Rewarded callback heard: ${rewarded.calls}")

        val written = ArrayList<Long>()
        val writer = CueSampleWriter { written.add(it.timeUs) }
        // The cue runs from 1,000,000 to 2,000,000; the writer's lambda collects the timeUs of
        // each sample it writes.
        AdCallbackRouter(writer, 0).accept(TimedCues(1_000_000, listOf("Hello"), 2_000_000))
        println("Cue samples kept: ${writer.samples.size}, written at: $written us")
    }
}
