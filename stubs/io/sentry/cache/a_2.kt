// Stand-in for the Sentry SDK: the scope cache's option holders and its cache sub-folder lookup.
package io.sentry.cache

import io.sentry.SentryOptions
import java.io.File

object a_2 {
    @JvmStatic fun b(options: SentryOptions, name: String) = options.cacheDirPath?.let { File(it, name).apply { mkdirs() } }
}

class c_2(@JvmField val b: SentryOptions)
class f_2(@JvmField val a: SentryOptions)
