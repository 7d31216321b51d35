package resolve

import typeinfo.SessionInfo

fun interface Resolver {
    /** The info that stands for this one, or null when there is none. */
    fun resolve(info: SessionInfo): SessionInfo?
}
