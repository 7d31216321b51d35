package util

class Position

interface Consumer {
    fun invoke(value: Any?)
}

object MathUtil {
    /** value held to min..max; min wins when max < min. */
    @JvmStatic
    fun constrain(value: Long, min: Long, max: Long) = maxOf(min, minOf(value, max))
}
