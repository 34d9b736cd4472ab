package app.mivovia

import aivideo.v1.AiVideoServiceClient
import aivideo.v1.GenerationState
import aivideo.v1.GetStatusesRequest
import coroutines.AppDispatchers
import generation.ErrorStatus
import generation.ErrorType
import generation.GeneratedVideo
import generation.GenerationStatus
import generation.InGenerationStatus
import generation.SuccessStatus
import io.grpc.ManagedChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import revive.app.core.data.local.MivoViaDao
import revive.app.core.data.local.entity.mivovia.MivoViaEntity
import revive.app.core.data.local.entity.mivovia.MivoViaResultEntity
import revive.app.core.data.local.entity.mivovia.MivoViaStatusEntity

/**
 * The AI-video ("MivoVia") generations of this device: their stored states ([generations], the
 * generation screen's banners), status checks against the backend ([checkStatuses]) and the
 * clean-up of what the user dismissed or the backend no longer keeps. MivoViaPresenter knows it
 * as AiVideoRepository (an import alias). Database work runs on [dispatchers]' io dispatcher.
 */
class MivoViaRepository(
    private val dao: MivoViaDao,
    channel: ManagedChannel,
    private val dispatchers: AppDispatchers
) {
    private val service = AiVideoServiceClient(channel)

    /** Every stored generation as its current status; emits again on each change. */
    val generations: Flow<List<GenerationStatus>> =
        dao.observeStatuses().map { rows -> rows.map { it.toStatus() } }

    /**
     * Asks the backend for the state of the generations [ids], stores what changed and returns
     * the reported statuses. A finished generation gets its result and videos stored and its
     * row marked successful; a failed one keeps the backend's reason and message. Ids the backend
     * does not report, or this device does not store, are left out.
     */
    suspend fun checkStatuses(ids: List<String>): List<GenerationStatus> = withContext(dispatchers.io) {
        if (ids.isEmpty()) return@withContext emptyList()
        val stored = dao.getStatuses(ids).associateBy { it.id }
        val response = service.getStatuses(GetStatusesRequest(ids))
        response.statuses.mapNotNull { state ->
            val row = stored[state.id] ?: return@mapNotNull null
            when (state.state) {
                GenerationState.STATE_SUCCESS -> {
                    val videos = state.videos.map { MivoViaEntity(it.imageUrl, it.videoUrl, it.resolution, row.id) }
                    dao.insertVideos(videos)
                    dao.insertResult(MivoViaResultEntity(row.id, row.styleId, row.styleTitle, state.expirationTimestampMs))
                    dao.updateStatus(row.id, MivoViaStatusEntity.STATUS_SUCCESS, null, null, 0L)
                    SuccessStatus(
                        row.id,
                        row.styleId,
                        row.styleTitle,
                        videos.map { GeneratedVideo(it.imageUrl, it.videoUrl, it.resolution) }
                    )
                }

                GenerationState.STATE_ERROR -> {
                    val reason = state.reason.ifEmpty { null }
                    val message = state.message.ifEmpty { null }
                    dao.updateStatus(row.id, MivoViaStatusEntity.STATUS_ERROR, reason, message, 0L)
                    ErrorStatus(row.id, row.styleId, row.styleTitle, ErrorType.fromReason(reason), message)
                }

                // Still running: only the wait the backend asks for changes
                else -> {
                    dao.updateStatus(row.id, MivoViaStatusEntity.STATUS_IN_PROGRESS, null, null, state.timeToWaitMs)
                    row.copy(status = MivoViaStatusEntity.STATUS_IN_PROGRESS, timeToWaitMs = state.timeToWaitMs).toStatus()
                }
            }
        }
    }

    /**
     * The banners the generation screen shows: one per running or failed generation and one per
     * finished generation the user has not opened yet (with its first video).
     */
    fun observeBannerData(): Flow<List<MivoViaBanner>> =
        combine(dao.observeStatuses(), dao.observeVideos()) { rows, videos ->
            val videosById = videos.groupBy { it.aiVideoId }
            rows.mapNotNull { row ->
                when (row.status) {
                    MivoViaStatusEntity.STATUS_SUCCESS -> {
                        val video = videosById[row.id]?.firstOrNull()
                        if (row.isSeen || video == null) {
                            null
                        } else {
                            MivoViaBanner.Result(
                                MivoViaResult(row.id, row.styleId, row.styleTitle, video.videoUrl, video.imageUrl, video.resolution)
                            )
                        }
                    }

                    else -> MivoViaBanner.Generation(
                        MivoViaGeneration(
                            requestId = row.id,
                            styleId = row.styleId,
                            styleName = row.styleTitle,
                            stylePreview = row.stylePreview,
                            processingStartMs = row.processingStartMs,
                            processingTimeMs = row.processingTimeMs,
                            error = (row.toStatus() as? ErrorStatus)?.errorType
                        )
                    )
                }
            }
        }

    /** Forgets every generation that is no longer running; results stay until they expire. */
    suspend fun clearData() {
        withContext(dispatchers.io) { dao.deleteFinishedStatuses(MivoViaStatusEntity.STATUS_IN_PROGRESS) }
    }

    /** Forgets the generation [requestId] (a dismissed failure). */
    suspend fun deleteState(requestId: String) {
        withContext(dispatchers.io) { dao.deleteStatus(requestId) }
    }

    /** Marks as seen the generations that made the videos at [paths]; their banners go away. */
    suspend fun markAsViewed(paths: List<String>) {
        withContext(dispatchers.io) { dao.markSeenByVideoUrls(paths) }
    }

    /**
     * Deletes the results whose expiration time is before [now] (epoch ms), with their videos and
     * generation rows. Returns how many results were removed.
     */
    suspend fun removeOutdatedResults(now: Long): Int = withContext(dispatchers.io) {
        val expired = dao.getExpiredResultIds(now)
        if (expired.isNotEmpty()) {
            dao.deleteVideos(expired)
            dao.deleteResults(expired)
            dao.deleteStatuses(expired)
        }
        expired.size
    }

    private fun MivoViaStatusEntity.toStatus(): GenerationStatus = when (status) {
        MivoViaStatusEntity.STATUS_SUCCESS -> SuccessStatus(id, styleId, styleTitle)
        MivoViaStatusEntity.STATUS_ERROR -> ErrorStatus(id, styleId, styleTitle, ErrorType.fromReason(reason), message)
        else -> InGenerationStatus(id, styleId, styleTitle, stylePreview, processingStartMs, processingTimeMs, timeToWaitMs)
    }
}
