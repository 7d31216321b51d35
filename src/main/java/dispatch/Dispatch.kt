package dispatch

/** A callback handed to a scope: kind, the object it serves and the scope. */
class Dispatch(val kind: Int, val owner: Any?, val scope: Any?)
