/*
 * A track output wrapping a delegate, with settings and a tracks-ended flag.
 */
package ads.mediation

import ec.TrackOutput

class TextTrackSettings

class TranscodingTrackOutput(val delegate: TrackOutput, val settings: TextTrackSettings) : TrackOutput {
    var tracksEnded = false
}
