// Stand-in for the Sentry SDK: options, a logger, the scope, session, tracer and spans; each keeps what it is handed.
package io.sentry

import java.util.Date
import propagation.Request

/**
 * Each logger and scope call here only appends to a calls list; ILogger keeps level and message
 * but drops the throwable given to c, and m6.h keeps the status but not the timestamp.
 */
enum class SentryLevel { DEBUG, INFO, ERROR }

class ILogger {
    @JvmField val calls = ArrayList<String>()
    fun i(level: SentryLevel, message: String) { calls.add("$level $message") }
    fun c(level: SentryLevel, message: String, e: Throwable?) { calls.add("$level $message") }
}

class SentryOptions {
    var logger = ILogger()
    var maxBreadcrumbs = 100
    var serializer: Any? = null
    var cacheDirPath: String? = null
}

class i1_2

class o6_2(private val start: Date?) {
    fun c() = start
}

class w0_2(private val session: o6_2? = null, private val screen: String? = null) {
    @JvmField val calls = ArrayList<Any?>()
    fun L(context: Request) { calls.add(context) }
    fun J(callback: Any) { calls.add(callback) }
    fun l(replayId: Any?) { calls.add(replayId) }
    fun getSession() = session
    fun z() = screen
}

class p6_2 {
    @JvmField var f = false
    @JvmField var b: Any? = null
}

class k_2 {
    @JvmField val calls = ArrayList<p6_2>()
    fun c(span: p6_2) { calls.add(span) }
}

class l6(@JvmField val a: Boolean, @JvmField val b: Any?)

class z6_2 {
    @JvmField var h: Any? = null
    @JvmField var g = false
}

class m6(@JvmField val f: l6, @JvmField val r: z6_2) {
    @JvmField var q: k_2? = null
    @JvmField val c = ArrayList<p6_2>()
    @JvmField val calls = ArrayList<Any?>()
    fun f() { calls.add("f") }
    fun h(status: Any?, timestamp: Any?) { calls.add(status) }
}

interface r3_2 { fun d(context: Request) }
interface r6_2 { fun e(span: p6_2) }
interface w3_2 { fun g(scope: w0_2) }
