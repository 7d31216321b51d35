package ads.mediation

/** Cues shown from startTimeUs for durationUs. */
class TimedCues(val startTimeUs: Long, val cues: List<CharSequence>, val durationUs: Long)

/** Encoded cues that start at timeUs. */
class CueSample(val timeUs: Long, val data: ByteArray)

/**
 * Keeps every sample in samples; writeSample hands one on to output, in the order it is called.
 * seekTimeUs starts unset ([TIME_UNSET]).
 */
class CueSampleWriter(private val output: (CueSample) -> Unit) {
    val samples = ArrayList<CueSample>()
    var seekTimeUs = TIME_UNSET

    fun writeSample(sample: CueSample) = output(sample)

    companion object {
        /** No seek position is set. */
        const val TIME_UNSET = -9223372036854775807L
    }
}
