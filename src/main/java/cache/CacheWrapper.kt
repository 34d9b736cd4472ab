package cache

/**
 * The content cache (binding 32), keyed through [remoteCacheClient].
 */
class CacheWrapper(private val remoteCacheClient: RemoteCacheClient)
