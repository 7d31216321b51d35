package wrappers

/** Wraps target for one use chosen by kind (12: the breadcrumbs queue's converter). */
class Wrapper(val target: Any?, val kind: Int)
