/*
 * Playback.consume passes one time and position to the segments in array order, so each Sink sees
 * the same call. Clock carries a sample rate and a total sample count.
 */
package extractor

import util.Position

/** sampleRate in Hz. */
class Clock(@JvmField val sampleRate: Int, @JvmField val totalSamples: Long)

interface Sink {
    fun consume(timeUs: Long, position: Position)
}

fun interface Segment : Sink

object Playback {
    @JvmStatic
    fun consume(timeUs: Long, position: Position, outputs: Array<Segment>) {
        for (segment in outputs) segment.consume(timeUs, position)
    }
}
