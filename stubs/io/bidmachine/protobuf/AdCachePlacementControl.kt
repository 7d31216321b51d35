// Stand-in for the BidMachine SDK: an ads type's cache limits from the server's config.
package io.bidmachine.protobuf

class AdCachePlacementControl(private val maxRetainCount: Int, private val maxCacheSize: Int) {
    fun getMaxRetainCount() = maxRetainCount
    fun getMaxCacheSize() = maxCacheSize
}
