package app.postcards

import androidx.room.withTransaction
import io.grpc.ManagedChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import postcards.v1.GetPostcardStatusRequest
import postcards.v1.PostcardServiceStub
import revive.app.core.data.local.ReviveDatabase
import revive.app.core.data.local.entity.postcard.PostcardEntity
import revive.app.core.data.local.entity.postcard.PostcardProcessingStatus
import revive.app.core.data.local.entity.postcard.PostcardResultEntity
import revive.app.core.data.local.entity.postcard.PostcardStatusEntity

/**
 * The user's postcard (greeting card) requests: their processing state and finished results,
 * stored in the Room tables `postcard_status`, `postcard_result` and `postcard`, and brought up
 * to date from the backend's PostcardService over [channel].
 *
 * AppComponentImpl builds a new instance for each user (`userModelRepository`); all instances
 * share the one database, so they see the same data.
 */
class PostcardsRepository(
    private val database: ReviveDatabase,
    channel: ManagedChannel,
) {
    private val dao = database.postcardsDao()

    private val service = PostcardServiceStub(channel)

    /** Ids of the requests the backend is still processing; emits again on every change. */
    fun observeProcessingIds(): Flow<List<String>> =
        dao.observeStatuses(PostcardProcessingStatus.PROCESSING).map { statuses ->
            statuses.map { it.postcardId }
        }

    /**
     * Asks the backend for the state of each request in [postcardIds] that is still processing,
     * and stores what it answers: a finished request gets its result and postcards (and stays
     * unseen, so the banner offers it), a failed one its reason, a running one its new time
     * estimate. Ids no longer stored or no longer processing are skipped. A failing call throws
     * and leaves the remaining ids for the next check.
     */
    suspend fun checkStatuses(postcardIds: List<String>): List<PostcardStatusUpdate> {
        val updates = ArrayList<PostcardStatusUpdate>(postcardIds.size)
        for (postcardId in postcardIds) {
            val stored = dao.getStatus(postcardId) ?: continue
            if (stored.status != PostcardProcessingStatus.PROCESSING) continue
            val response = service.getPostcardStatus(GetPostcardStatusRequest(postcardId))
            val completed = response.completed
            val failed = response.failed
            val inProgress = response.inProgress
            when {
                completed != null -> {
                    database.withTransaction {
                        dao.upsertPostcards(
                            completed.postcards.map {
                                PostcardEntity(it.imageUrl, it.videoUrl, it.resolution, postcardId)
                            }
                        )
                        dao.upsertResult(
                            PostcardResultEntity(postcardId, stored.styleId, stored.styleTitle, completed.expiresAtMs)
                        )
                        dao.upsertStatus(
                            stored.copy(status = PostcardProcessingStatus.COMPLETED, isSeen = false)
                        )
                    }
                    updates.add(
                        PostcardStatusUpdate.Completed(
                            postcardId, stored.styleId, stored.styleTitle, completed.postcards.size
                        )
                    )
                }
                failed != null -> {
                    dao.upsertStatus(
                        stored.copy(
                            status = PostcardProcessingStatus.FAILED,
                            reason = failed.reason,
                            message = failed.message,
                            isSeen = false
                        )
                    )
                    updates.add(
                        PostcardStatusUpdate.Failed(
                            postcardId, stored.styleId, stored.styleTitle, failed.reason, failed.message
                        )
                    )
                }
                inProgress != null -> {
                    // The backend reports the time still to go; the row keeps the total from the
                    // start, so start + timeToWait stays the expected end.
                    val elapsed = (System.currentTimeMillis() - stored.processingStartMs).coerceAtLeast(0L)
                    val timeToWaitMs = elapsed + inProgress.timeToWaitMs
                    if (timeToWaitMs != stored.timeToWaitMs) {
                        dao.upsertStatus(stored.copy(timeToWaitMs = timeToWaitMs))
                    }
                    updates.add(
                        PostcardStatusUpdate.InProgress(
                            postcardId, stored.styleId, stored.styleTitle, inProgress.timeToWaitMs
                        )
                    )
                }
                // An answer without a state changes nothing; the request is asked about again.
                else -> Unit
            }
        }
        return updates
    }

    /**
     * The newest request the user has not opened yet, with its postcards once finished, or null
     * when there is none. Emits again whenever a request changes.
     */
    fun observeBannerData(): Flow<PostcardsBannerData?> =
        dao.observeLatestUnseenStatus().map { status ->
            status?.let { PostcardsBannerData(load(it)) }
        }

    /**
     * The stored request [postcardId] with its postcards and expiry once finished, or null when
     * no such request is stored (never asked for, or removed once outdated).
     */
    suspend fun getPostcard(postcardId: String): PostcardProcessing? =
        dao.getStatus(postcardId)?.let { load(it) }

    /** Forgets the request [requestId]: its state, result and postcards. */
    suspend fun deleteState(requestId: String) {
        delete(listOf(requestId))
    }

    /** Marks the requests [postcardIds] as opened, so the banner no longer offers them. */
    suspend fun markAsViewed(postcardIds: List<String>) {
        if (postcardIds.isEmpty()) return
        dao.markAsSeen(postcardIds)
    }

    /**
     * Removes every finished request whose result expired at or before [nowMs], with its
     * postcards and state, and returns how many were removed.
     */
    suspend fun removeOutdatedResults(nowMs: Long = System.currentTimeMillis()): Int =
        database.withTransaction {
            val expired = dao.getExpiredResultIds(nowMs)
            delete(expired)
            expired.size
        }

    private suspend fun delete(postcardIds: List<String>) {
        if (postcardIds.isEmpty()) return
        database.withTransaction {
            dao.deletePostcards(postcardIds)
            dao.deleteResults(postcardIds)
            dao.deleteStatuses(postcardIds)
        }
    }

    private suspend fun load(status: PostcardStatusEntity): PostcardProcessing {
        val result = if (status.status == PostcardProcessingStatus.COMPLETED) dao.getResult(status.postcardId) else null
        val images = if (result != null) {
            dao.getPostcards(status.postcardId).map { PostcardImage(it.imageUrl, it.videoUrl, it.resolution) }
        } else {
            emptyList()
        }
        return PostcardProcessing(
            id = status.postcardId,
            styleId = status.styleId,
            styleName = status.styleTitle,
            status = status.status,
            processingStartMs = status.processingStartMs,
            timeToWaitMs = status.timeToWaitMs,
            reason = status.reason,
            message = status.message,
            images = images,
            expirationTimestamp = result?.expirationTimestamp,
            isSeen = status.isSeen,
        )
    }
}
