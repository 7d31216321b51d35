// Stand-in for the ironSource SDK: callback interfaces, and handlers that hand back what they were given (B, L2), cancel, run or post.
package com.ironsource

import android.os.Handler
import java.util.concurrent.Executor
import java.util.concurrent.ScheduledFuture

class C
class I

/** What a handler of (C, I) gives back: the handler's target and its arguments. */
class B(val from: Any, val c: C, val i: I)

interface E {
    fun a(c: C, i: I): B
}

interface If {
    interface a_2 {
        fun a(function: Function0<Unit>)
    }
}

interface gg_2 {
    fun a(flag: Boolean): L2
}

interface N2 {
    fun cancel()
}

class L2(val from: Any? = null, val flag: Boolean = false) {
    companion object {
        fun l(target: L2, c: C, i: I) = B(target, c, i)
    }
}

class fc_2 {
    companion object {
        fun l(target: fc_2, c: C, i: I) = B(target, c, i)
    }
}

class r6_2 {
    companion object {
        fun c(target: r6_2, c: C, i: I) = B(target, c, i)
    }
}

class xa_2 {
    companion object {
        fun b(target: xa_2, flag: Boolean) = L2(target, flag)
    }
}

class s9(val executor: Executor)

object hg_2 {
    fun c(target: s9, function: Function0<Unit>) = target.executor.execute(function)
    fun b(handler: Handler, function: Function0<Unit>) = handler.post(function)
}

object M5 {
    fun b(future: ScheduledFuture<*>) = future.cancel(false)
}
