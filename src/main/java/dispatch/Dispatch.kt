package dispatch

/** A callback handed to a scope: kind, the object it serves (a) and the scope (b). */
class Dispatch(val kind: Int, val a: Any?, val b: Any?)
