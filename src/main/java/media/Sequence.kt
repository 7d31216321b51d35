/*
 * Holds the segment array that Playback.consume feeds in array order.
 */
package media

import extractor.Segment

class Sequence(@JvmField val outputs: Array<Segment>)
