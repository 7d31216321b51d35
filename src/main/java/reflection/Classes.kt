package reflection

import io.sentry.ILogger
import io.sentry.SentryLevel

object Classes {
    /** True when [name] loads; false, with a DEBUG line on [logger], when it is missing. */
    @JvmStatic
    fun isAvailable(name: String, logger: ILogger): Boolean = try {
        Class.forName(name)
        true
    } catch (e: ClassNotFoundException) {
        logger.i(SentryLevel.DEBUG, "Class not available: $name")
        false
    }
}
