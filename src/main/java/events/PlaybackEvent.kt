package events

enum class PlaybackEvent { OnComplete }

/** A request to show the ad at url. */
class NetworkEvent(val url: String)
