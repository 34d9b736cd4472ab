package app.postcards

import revive.app.core.data.local.entity.postcard.PostcardProcessingStatus

/**
 * One postcard request as the app shows it: its style, where the backend is with it ([status]),
 * and once COMPLETED the generated [images] and their [expirationTimestamp]. [id] is the request
 * id the backend keys everything by; [requestId] is the same id under the name the banner events
 * read.
 */
data class PostcardProcessing(
    val id: String,
    val styleId: String,
    val styleName: String,
    val status: PostcardProcessingStatus,
    /** When the request was sent (epoch ms). */
    val processingStartMs: Long,
    /** The backend's last estimate of the total processing time, counted from [processingStartMs]. */
    val timeToWaitMs: Long,
    /** Set only for FAILED. */
    val reason: String?,
    val message: String?,
    val images: List<PostcardImage>,
    /** Epoch ms after which the result is removed; null until COMPLETED. */
    val expirationTimestamp: Long?,
    val isSeen: Boolean,
) {
    val requestId: String
        get() = id
}

/** One generated postcard: still image, video and their resolution. */
data class PostcardImage(
    val imageUrl: String,
    val videoUrl: String,
    val resolution: String,
)

/**
 * What the generation screen's postcards banner shows: the newest request the user has not
 * opened yet ([result]), whether it is still processing, finished or failed.
 */
data class PostcardsBannerData(val result: PostcardProcessing)

/** The outcome of one status check, as PostcardsRepository.checkStatuses reports it. */
sealed interface PostcardStatusUpdate {
    val postcardId: String
    val styleId: String
    val styleTitle: String

    data class InProgress(
        override val postcardId: String,
        override val styleId: String,
        override val styleTitle: String,
        val timeToWaitMs: Long,
    ) : PostcardStatusUpdate

    data class Completed(
        override val postcardId: String,
        override val styleId: String,
        override val styleTitle: String,
        val postcardCount: Int,
    ) : PostcardStatusUpdate

    data class Failed(
        override val postcardId: String,
        override val styleId: String,
        override val styleTitle: String,
        val reason: String,
        val message: String,
    ) : PostcardStatusUpdate
}
