/*
 * Mutable holder with four untyped fields whose meaning depends on the constructor used. It can
 * wrap an extractor output so that type-3 tracks get a TranscodingTrackOutput, collect expanded
 * error-tracking URLs into a list, or act as the editor of a disk-cache entry. Each method casts
 * the fields back to the types its constructor stored, so a method only works on an instance built
 * by the matching constructor. In editor mode endTracksCalled acts as a done flag: once commit or
 * abort runs, any further commit, abort or newSink throws. The companion adds a standalone matrix
 * helper.
 */
package ads.mediation

import android.content.Context
import android.opengl.Matrix
import android.os.Bundle
import android.text.TextUtils
import android.util.SparseArray

import b3.ValueQueue

import ec.ExtractorOutput
import ec.StreamFormat
import ec.TrackOutput

import ef.SwitchCallback

import gb.Dispatcher

import io.sentry.v3_2

import java.io.FileNotFoundException
import java.util.ArrayList

import kb.Config

import rk.BlackholeSink
import rk.FileSink
import rk.Sink

import ah.IoUtils

/**
 * Holder whose fields are used differently depending on the constructor: wrapping
 * track outputs, matrix buffers, collecting error URLs or editing a cache entry.
 */
open class BufferedTrackWriter : ExtractorOutput {

    @JvmField
    var delegate: Any? = null

    @JvmField
    var expectedFrameCount: Any? = null

    @JvmField
    var trackOutputs: Any? = null

    @JvmField
    var endTracksCalled: Boolean = false

    /**
     * Mode 3 stores a preset value and the string "manual". Modes 6 and 7 store an empty list and
     * set the flag, which the URL collectors and dispatchPending rely on. Any other mode allocates
     * two 4x4 float matrices and a queue.
     */
    constructor(mode: Int) {
        when (mode) {
            3 -> {
                delegate = null
                expectedFrameCount = v3_2.AUTO
                endTracksCalled = false
                trackOutputs = "manual"
            }
            6 -> {
                delegate = ArrayList<Any?>()
                endTracksCalled = true
            }
            7 -> {
                delegate = ArrayList<Any?>()
                endTracksCalled = true
            }
            else -> {
                delegate = FloatArray(16)
                expectedFrameCount = FloatArray(16)
                trackOutputs = ValueQueue()
            }
        }
    }

    /**
     * Wrapping mode. Delegate receives every call, expectedFrameCount holds the settings given to
     * each wrapper, and trackOutputs caches wrappers by track id.
     */
    constructor(delegate: ExtractorOutput?, expectedFrameCount: TextTrackSettings?) {
        this.delegate = delegate
        this.expectedFrameCount = expectedFrameCount
        this.trackOutputs = SparseArray<TranscodingTrackOutput>()
    }

    constructor(context: Context?, name: String?, config: Config?, flag: Boolean) {
        this.delegate = context
        this.expectedFrameCount = name
        this.trackOutputs = config
        this.endTracksCalled = flag
    }

    /**
     * The written array exists only while the entry is not yet readable. It has two slots, so in
     * that case newSink can only be called with index 0 or 1.
     */
    constructor(cache: fk.DiskCache, entry: fk.CacheEntry) {
        this.trackOutputs = cache
        this.delegate = entry
        val written: BooleanArray? = if (entry.readable) null else BooleanArray(2)
        this.expectedFrameCount = written
    }

    constructor()

    @Suppress("UNCHECKED_CAST")
    fun collectErrorUrls(config: a4.AdConfig, error: w3.AdError) {
        trackOutputs = error
        val bundle = Bundle()
        bundle.putInt("params_error_code", error.code)
        val templates = config.errorTemplates
        if (templates != null && !templates.isEmpty()) {
            for (template in templates) {
                val url = w3.UrlMacros.expand(bundle, template)
                if (!TextUtils.isEmpty(url)) {
                    (delegate as ArrayList<String?>).add(url)
                }
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun collectAdErrorUrls(config: ya.AdConfig, error: ua.AdError) {
        trackOutputs = error
        val bundle = Bundle()
        bundle.putInt("params_error_code", error.code)
        val templates = config.errorTemplates
        if (templates != null && !templates.isEmpty()) {
            for (template in templates) {
                val url = ua.UrlMacros.expand(bundle, template)
                if (!TextUtils.isEmpty(url)) {
                    (delegate as ArrayList<String?>).add(url)
                }
            }
        }
    }

    /**
     * Runs under the cache lock, and a second call throws. The edit is completed as failed only if
     * this object is still the entry's editor; otherwise it is just marked done.
     */
    fun abort() {
        val cache = trackOutputs as fk.DiskCache
        synchronized(cache) {
            if (endTracksCalled) {
                throw IllegalStateException("Check failed.")
            }
            if ((delegate as fk.CacheEntry).currentEditor == this) {
                cache.completeEdit(this, false)
            }
            endTracksCalled = true
        }
    }

    /**
     * Mirrors abort, but completes the edit as successful.
     */
    fun commit() {
        val cache = trackOutputs as fk.DiskCache
        synchronized(cache) {
            if (endTracksCalled) {
                throw IllegalStateException("Check failed.")
            }
            if ((delegate as fk.CacheEntry).currentEditor == this) {
                cache.completeEdit(this, true)
            }
            endTracksCalled = true
        }
    }

    /**
     * EndTracks is forwarded first. Wrappers are flagged only if track() has already seen a track
     * whose type is not 3, since that is what sets the flag in this mode.
     */
    override fun endTracks() {
        val outputs = trackOutputs as SparseArray<*>
        (delegate as ExtractorOutput).endTracks()
        if (endTracksCalled) {
            for (i in 0 until outputs.size()) {
                (outputs.valueAt(i) as TranscodingTrackOutput).tracksEnded = true
            }
        }
    }

    /**
     * Does nothing if another editor now owns the entry. Otherwise a closed cache completes the
     * edit as failed, and an open one marks the entry orphaned instead.
     */
    fun detach() {
        val entry = delegate as fk.CacheEntry
        if (entry.currentEditor == this) {
            val cache = trackOutputs as fk.DiskCache
            if (cache.closed) {
                cache.completeEdit(this, false)
                return
            }
            entry.orphaned = true
        }
    }

    /**
     * Example: for an unreadable entry, newSink(1) sets written[1] and opens dirtyFiles[1]. The
     * result is a no-op sink when this object is no longer the editor or the file cannot be
     * opened. Otherwise it is the file sink wrapped with a callback bound to the cache and this
     * editor.
     */
    fun newSink(index: Int): Sink {
        val cache = trackOutputs as fk.DiskCache
        synchronized(cache) {
            if (endTracksCalled) {
                throw IllegalStateException("Check failed.")
            }
            if ((delegate as fk.CacheEntry).currentEditor == this) {
                if (!(delegate as fk.CacheEntry).readable) {
                    val written = expectedFrameCount as BooleanArray
                    written[index] = true
                }
                val file = (delegate as fk.CacheEntry).dirtyFiles[index]
                val fileSink: FileSink
                try {
                    fileSink = try {
                        IoUtils.sink(file)
                    } catch (e: FileNotFoundException) {
                        // the parent directory may be missing; create it and retry once
                        file.parentFile.mkdirs()
                        IoUtils.sink(file)
                    }
                } catch (e: FileNotFoundException) {
                    // The retry failed too, so writes go to a sink that discards them instead of
                    // raising an error.
                    return BlackholeSink()
                }
                return fk.ErrorSuppressingSink(fileSink, SwitchCallback(1, cache, this))
            }
            return BlackholeSink()
        }
    }

    /**
     * Posts a task only while the flag is set, then clears it. Repeated calls therefore post once
     * until something sets the flag again.
     */
    fun dispatchPending() {
        if (!endTracksCalled) {
            return
        }
        (trackOutputs as Dispatcher).post(io.bidmachine.ads.networks.gam.n_2(this, 22))
        endTracksCalled = false
    }

    @Suppress("UNCHECKED_CAST")
    override fun track(id: Int, type: Int): TrackOutput {
        val outputs = trackOutputs as SparseArray<TranscodingTrackOutput>
        val sink = delegate as ExtractorOutput
        // only tracks of type 3 are wrapped; any other type is passed straight through
        if (type != 3) {
            endTracksCalled = true
            return sink.track(id, type)
        }
        // Wrappers are created once per track id, so repeated requests for the same id return the
        // same wrapper.
        var output = outputs.get(id)
        if (output != null) {
            return output
        }
        output = TranscodingTrackOutput(sink.track(id, type), expectedFrameCount as TextTrackSettings)
        outputs.put(id, output)
        return output
    }

    override fun forwardFormat(format: StreamFormat) {
        (delegate as ExtractorOutput).forwardFormat(format)
    }

    companion object {
        @JvmStatic
        fun buildNormalizedMatrix(out: FloatArray, m: FloatArray) {
            Matrix.setIdentityM(out, 0)
            val norm = Math.sqrt(
                (m[8] * m[8] + m[10] * m[10]).toDouble()
            ).toFloat()
            out[0] = m[10] / norm
            out[2] = m[8] / norm
            out[8] = -m[8] / norm
            out[10] = out[0]
        }
    }
}
