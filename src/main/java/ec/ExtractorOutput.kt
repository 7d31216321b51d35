/*
 * An extractor output that makes tracks by id, forwards formats and ends tracks.
 */
package ec

interface TrackOutput

class StreamFormat

interface ExtractorOutput {
    fun endTracks()
    fun track(id: Int, type: Int): TrackOutput
    fun forwardFormat(format: StreamFormat)
}
