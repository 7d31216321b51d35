package http

import java.net.URL

/** A collector's reply: status code, redirect target, and how long to wait before the next request. */
data class Response(val code: Int, val redirect: URL?, val waitMillis: Long)
