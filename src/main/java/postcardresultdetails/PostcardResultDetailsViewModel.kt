package postcardresultdetails

import app.navigation.destinations.PostcardResultDetailsDestination
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.postcards.PostcardProcessing
import app.postcards.PostcardsRepository
import app.postcard.OnPostcardClicked
import app.postcard.OpenPostcardResult
import app.postcard.PostcardAction
import app.postcard.PostcardEvent
import java.text.DateFormat
import java.util.Date
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import q7.BaseViewModel

/** What the result details screen shows for its postcard id. */
sealed interface PostcardResultDetailsState {
    data object Loading : PostcardResultDetailsState

    /** No request with that id is stored (never made, or removed once outdated). */
    data object NotFound : PostcardResultDetailsState

    /**
     * The stored request; [expirationFormattedDate] is its expiry as a date text, null until
     * the backend has finished it.
     */
    data class Loaded(
        val postcard: PostcardProcessing,
        val expirationFormattedDate: String?,
    ) : PostcardResultDetailsState
}

/**
 * Loads the postcard request named by the route's `postcardId` argument (in [savedStateHandle])
 * from [repository], again whenever it changes, and marks it as opened, so the postcards banner
 * no longer offers it; a tapped postcard sends the effect that opens it.
 */
class PostcardResultDetailsViewModel(
    savedStateHandle: SavedStateHandle,
    private val repository: PostcardsRepository,
) : BaseViewModel<PostcardResultDetailsState, PostcardAction, PostcardEvent>(PostcardResultDetailsState.Loading) {

    val postcardId: String = PostcardResultDetailsDestination.argsFrom(savedStateHandle).postcardId

    init {
        // Read again on every change of the stored requests (a status poll's answer too).
        repository.observeProcessingIds().onEach {
            val postcard = repository.getPostcard(postcardId)
            if (postcard == null) {
                setState { PostcardResultDetailsState.NotFound }
                return@onEach
            }
            if (!postcard.isSeen) repository.markAsViewed(listOf(postcard.id))
            val expires = postcard.expirationTimestamp?.let {
                DateFormat.getDateInstance(DateFormat.MEDIUM).format(Date(it))
            }
            setState { PostcardResultDetailsState.Loaded(postcard, expires) }
        }.launchIn(viewModelScope)
    }

    /** A tapped postcard ([OnPostcardClicked]) opens in the postcards result screen. */
    override suspend fun handleEvent(event: PostcardAction) {
        val loaded = uiState.value as? PostcardResultDetailsState.Loaded ?: return
        if (event is OnPostcardClicked) sendEffect { OpenPostcardResult(event.postcard.videoUrl, loaded.postcard.id) }
    }
}
