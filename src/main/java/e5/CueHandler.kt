/*
 * Hears timed cues; as a fun interface, a lambda can implement it.
 */
package e5

import ads.mediation.TimedCues

fun interface CueHandler {
    fun onCues(cues: TimedCues)
}
