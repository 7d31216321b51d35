// Stand-in for the Appodeal AppLovin MAX adapter: the Amazon bid for a size, a pair built from it (null for a size with no width).
package com.appodeal.ads.adapters.applovin_max.mediation.amazon

import com.amazon.device.ads.DTBAdSize
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class d_2(private val size: DTBAdSize, continuation: Continuation<*>?) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? = if (size.width > 0) size.width to size.height else null
}
