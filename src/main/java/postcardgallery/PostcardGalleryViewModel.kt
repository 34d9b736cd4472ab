package postcardgallery

import android.net.Uri
import android.util.Log
import androidx.lifecycle.SavedStateHandle
import app.flow.retry.SubscriptionManager
import billing.isPremium
import app.navigation.destinations.PostcardGalleryDestination
import app.offer.PostcardsSubscriptionSource
import kotlinx.coroutines.CancellationException
import q7.BaseViewModel

/** What the card photo picker shows: idle, sending the request, or the last failure. */
data class PostcardGalleryState(
    val isCreating: Boolean = false,
    val failed: Boolean = false,
)

/** What the card photo picker tells its view model. */
sealed interface PostcardGalleryEvent {
    /** A photo was picked from the gallery or taken with the camera. */
    data class PhotoPicked(val photo: Uri) : PostcardGalleryEvent

    /** The subscription screen closed; [isSubscribed] after a purchase. */
    data class SubscriptionResult(val isSubscribed: Boolean) : PostcardGalleryEvent
}

/** What the card photo picker's screen does for its view model. */
sealed interface PostcardGalleryEffect {
    /** The request is stored: open its result details. */
    data class Created(val postcardId: String) : PostcardGalleryEffect

    /** Cards are for subscribers: open the subscription screen from [source]. */
    data class OpenSubscription(val source: PostcardsSubscriptionSource) : PostcardGalleryEffect
}

/**
 * The card photo picker (PostcardGalleryDestination). Cards are a subscriber feature: a photo
 * picked by a user without a subscription ([subscriptionManager]) is kept and the subscription
 * screen opens (source: the card style); once it reports a subscription, or right away for a
 * subscriber, the photo is sent with the route's style through [createPostcard], and the screen
 * opens the stored request's details. A failed request shows the failure.
 */
class PostcardGalleryViewModel(
    savedStateHandle: SavedStateHandle,
    private val createPostcard: CreatePostcardUseCase,
    private val subscriptionManager: SubscriptionManager,
) : BaseViewModel<PostcardGalleryState, PostcardGalleryEvent, PostcardGalleryEffect>(PostcardGalleryState()) {

    val args: PostcardGalleryNavArgs = PostcardGalleryDestination.argsFrom(savedStateHandle)

    /** The photo waiting for the subscription screen's answer. */
    private var pendingPhoto: Uri? = null

    override suspend fun handleEvent(event: PostcardGalleryEvent) {
        when (event) {
            is PostcardGalleryEvent.PhotoPicked ->
                if (subscriptionManager.isPremium()) {
                    create(event.photo)
                } else {
                    pendingPhoto = event.photo
                    sendEffect { PostcardGalleryEffect.OpenSubscription(PostcardsSubscriptionSource(args.style.id.orEmpty())) }
                }
            is PostcardGalleryEvent.SubscriptionResult -> {
                val photo = pendingPhoto ?: return
                pendingPhoto = null
                if (event.isSubscribed) create(photo)
            }
        }
    }

    private suspend fun create(photo: Uri) {
        if (state.value.isCreating) return
        setState { PostcardGalleryState(isCreating = true) }
        try {
            val postcardId = createPostcard(args.style, photo)
            setState { PostcardGalleryState() }
            sendEffect { PostcardGalleryEffect.Created(postcardId) }
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            Log.w("PostcardGallery", "Postcard request failed", e)
            setState { PostcardGalleryState(failed = true) }
        }
    }
}
