package postcardsresult

import app.navigation.destinations.PostcardsResultDestination
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.analytics.events.ReviveEvents
import app.postcards.PostcardImage
import app.postcards.PostcardsRepository
import kotlinx.coroutines.launch
import q7.BaseViewModel

/**
 * The postcards of one finished request and the one being shown ([selected]); [loaded] is false
 * until the repository has answered. An empty list after loading means the request is gone.
 */
data class PostcardsResultState(
    val loaded: Boolean = false,
    val styleName: String = "",
    val postcards: List<PostcardImage> = emptyList(),
    val selected: PostcardImage? = null,
)

/** Selects the postcard with this video URL. */
data class SelectPostcard(val videoUrl: String)

/**
 * Loads the request named by the route's `postcardId` from [repository] and shows the postcard
 * whose video URL is `initialPostcardUrl` (or the first one); [SelectPostcard] switches to another.
 */
class PostcardsResultViewModel(
    savedStateHandle: SavedStateHandle,
    events: ReviveEvents,
    private val repository: PostcardsRepository,
) : BaseViewModel<PostcardsResultState, SelectPostcard, Unit>(PostcardsResultState()) {

    private val args = PostcardsResultDestination.argsFrom(savedStateHandle)
    val postcardId: String = args.postcardId
    private val initialPostcardUrl: String? = args.initialPostcardUrl

    init {
        viewModelScope.launch {
            val postcard = repository.getPostcard(postcardId)
            val images = postcard?.images.orEmpty()
            setState {
                PostcardsResultState(
                    loaded = true,
                    styleName = postcard?.styleName.orEmpty(),
                    postcards = images,
                    selected = images.firstOrNull { it.videoUrl == initialPostcardUrl } ?: images.firstOrNull(),
                )
            }
        }
    }

    override suspend fun handleEvent(event: SelectPostcard) {
        setState { copy(selected = postcards.firstOrNull { it.videoUrl == event.videoUrl } ?: selected) }
    }
}
