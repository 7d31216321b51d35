package text

object Text {
    /** The part of [s] after the last [c], or [missing] when [s] has none. */
    @JvmStatic
    fun substringAfterLast(c: Char, s: String, missing: String): String = s.substringAfterLast(c, missing)
}
