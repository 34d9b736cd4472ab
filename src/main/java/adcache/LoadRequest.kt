package adcache

import ads.AdRequestKey
import rewarded.LoadedRewardedAd

/**
 * One pending load: the cache it fills, the request key and the ad being loaded.
 */
class LoadRequest(
    @JvmField val cache: AdCache,
    @JvmField val key: AdRequestKey,
    @JvmField val ad: LoadedRewardedAd,
)
