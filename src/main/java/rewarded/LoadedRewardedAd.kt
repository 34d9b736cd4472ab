package rewarded

/**
 * A rewarded ad that has finished loading and waits in the cache to be shown.
 */
class LoadedRewardedAd(@JvmField val ad: Any, @JvmField val loadedAtMillis: Long = System.currentTimeMillis())
