// Stand-in for the Appodeal SDK: a collector that passes each value on to the collector it wraps.
package com.appodeal.ads.services.ua

import kotlinx.coroutines.flow.FlowCollector

class d_2(private val collector: FlowCollector<Any?>, private val kind: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) = collector.emit(value)
}
