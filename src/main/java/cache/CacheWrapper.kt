package cache

import java.util.concurrent.ConcurrentHashMap
import layout.v1.GetCollectionResponse
import layout.v1.GetLayoutResponse

/**
 * The content cache (binding 32), keyed through [remoteCacheClient]: keeps what the backend sent
 * in memory for [MAX_AGE_MS], so returning to a screen does not ask the backend again. A failed
 * read is not cached.
 */
class CacheWrapper(private val remoteCacheClient: RemoteCacheClient) {

    private val entries = ConcurrentHashMap<String, RemoteCacheClient.Stamped<*>>()

    /** The layout [layoutId], from the cache while fresh, else from the backend. */
    suspend fun layout(layoutId: String, refresh: Boolean = false): GetLayoutResponse =
        cached(remoteCacheClient.layoutKey(layoutId), refresh) { remoteCacheClient.getLayout(layoutId) }

    /** The page of collection [collectionId] after [cursor], from the cache while fresh. */
    suspend fun collectionPage(collectionId: Long, cursor: String?, refresh: Boolean = false): GetCollectionResponse =
        cached(remoteCacheClient.collectionKey(collectionId, cursor), refresh) {
            remoteCacheClient.getCollection(collectionId, cursor)
        }

    /** Drops every cached value. */
    fun clear() = entries.clear()

    @Suppress("UNCHECKED_CAST")
    private suspend fun <T> cached(
        key: String,
        refresh: Boolean,
        load: suspend () -> RemoteCacheClient.Stamped<T>,
    ): T {
        val entry = entries[key] as RemoteCacheClient.Stamped<T>?
        if (!refresh && entry != null && remoteCacheClient.now() - entry.fetchedAt < MAX_AGE_MS) {
            return entry.value
        }
        val fresh = load()
        entries[key] = fresh
        return fresh.value
    }

    companion object {
        /** How long a backend answer is served from memory: 5 minutes. */
        const val MAX_AGE_MS = 5 * 60 * 1000L
    }
}
