package postcardgallery

import android.content.ContentResolver
import android.net.Uri
import io.grpc.Channel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import postcards.v1.CreatePostcardCall
import postcards.v1.CreatePostcardRequest
import revive.app.core.data.local.ReviveDatabase
import revive.app.core.data.local.entity.postcard.PostcardProcessingStatus
import revive.app.core.data.local.entity.postcard.PostcardStatusEntity
import revive.app.feature.postcards.presentation.tutorial.PostcardStyleNavigation

/**
 * Sends a postcard request: reads the photo at a content/file Uri through [contentResolver],
 * asks the backend (PostcardService CreatePostcard over [channel]) to make a card of the style
 * from it, and stores the request as PROCESSING in `postcard_status`, where the postcard
 * updates polling (PostcardsProcessingUpdatesUseCase) picks it up. Returns the request id.
 */
class CreatePostcardUseCase(
    private val contentResolver: ContentResolver,
    private val database: ReviveDatabase,
    channel: Channel,
    private val clock: () -> Long = System::currentTimeMillis,
) {
    private val create = CreatePostcardCall(channel)

    suspend operator fun invoke(style: PostcardStyleNavigation, photo: Uri): String {
        val styleId = requireNotNull(style.id) { "The card style has no id" }
        val image = withContext(Dispatchers.IO) {
            contentResolver.openInputStream(photo)?.use { it.readBytes() }
        } ?: throw IllegalArgumentException("Cannot read the photo $photo")
        val mimeType = contentResolver.getType(photo) ?: "image/jpeg"
        val startedAt = clock()
        val response = create(CreatePostcardRequest(styleId, style.movieId.orEmpty(), image, mimeType))
        database.postcardsDao().upsertStatus(
            PostcardStatusEntity(
                postcardId = response.postcardId,
                isSeen = false,
                status = PostcardProcessingStatus.PROCESSING,
                timeToWaitMs = response.timeToWaitMs,
                processingStartMs = startedAt,
                reason = null,
                message = null,
                styleId = styleId,
                styleTitle = style.name.orEmpty(),
            )
        )
        return response.postcardId
    }
}
