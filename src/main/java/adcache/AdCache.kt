package adcache

import rewarded.LoadedRewardedAd
import java.util.concurrent.ConcurrentHashMap

/**
 * Loaded rewarded ads by request id. Loads finish on SDK threads, so the map is concurrent.
 */
class AdCache {
    @JvmField
    val loadedAds: MutableMap<String, LoadedRewardedAd> = ConcurrentHashMap()
}
