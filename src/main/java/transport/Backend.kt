package transport

import config.Settings

/** Where sendRequest takes its encoder settings and read timeout (ms) from. */
class Backend(@JvmField val dataEncoder: Settings, @JvmField val readTimeout: Int)
