package cache

import io.grpc.ManagedChannel
import layout.v1.GetCollectionRequest
import layout.v1.GetCollectionResponse
import layout.v1.GetLayoutRequest
import layout.v1.GetLayoutResponse
import layout.v1.LayoutServiceStub
import time.TimeProvider

/**
 * Backend cache keys (binding 33) over [channel], stamped by [timeProvider]: reads the cacheable
 * content (layouts and collection pages) from the backend's layout service.
 */
class RemoteCacheClient(
    private val channel: ManagedChannel,
    private val timeProvider: TimeProvider
) {
    private val layoutService by lazy { LayoutServiceStub(channel) }

    /** A value read from the backend and when it was read (epoch ms). */
    class Stamped<T>(val value: T, val fetchedAt: Long)

    /** The layout [layoutId] as the backend has it now. */
    suspend fun getLayout(layoutId: String): Stamped<GetLayoutResponse> =
        Stamped(layoutService.getLayout(GetLayoutRequest(layoutId)), timeProvider.now())

    /** The page of collection [collectionId] after [cursor]. */
    suspend fun getCollection(collectionId: Long, cursor: String?): Stamped<GetCollectionResponse> =
        Stamped(layoutService.getCollection(GetCollectionRequest(collectionId, cursor)), timeProvider.now())

    /** The cache key of a layout. */
    fun layoutKey(layoutId: String): String = "layout:$layoutId"

    /** The cache key of a collection page. */
    fun collectionKey(collectionId: Long, cursor: String?): String = "collection:$collectionId:${cursor.orEmpty()}"

    /** Now, on the clock the stamps use. */
    fun now(): Long = timeProvider.now()
}
