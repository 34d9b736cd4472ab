package revoicescreen

import analytics.AnalyticsTracker
import androidx.lifecycle.SavedStateHandle
import app.navigation.destinations.RevoiceDestination
import app.preview.state.ResultCache
import q7.BaseViewModel
import revive.app.feature.preview.presentation.model.ImageProcessingScreenArguments

/**
 * The revoice screen (revoice_screen): the placed photo and the phrase the user writes for it;
 * "Make it talk" starts the image processing screen on the photo saying the phrase.
 */
class RevoiceViewModel(
    savedStateHandle: SavedStateHandle,
    private val analyticsTracker: AnalyticsTracker,
) : BaseViewModel<RevoiceState, RevoiceEvent, RevoiceEffect>(RevoiceState()) {

    /** The screen's arguments. */
    val navArgs = RevoiceDestination.argsFrom(savedStateHandle)

    override suspend fun handleEvent(event: RevoiceEvent) {
        when (event) {
            is RevoiceEvent.PhraseChanged -> setState { copy(phrase = event.phrase) }
            RevoiceEvent.Animate -> {
                val phrase = uiState.value.phrase.trim()
                if (phrase.isEmpty()) return
                val result = navArgs.processingResult
                ResultCache.put(result)
                analyticsTracker.trackEvent("revoice_animate", mapOf("length" to phrase.length))
                sendEffect { RevoiceEffect.OpenProcessing(ImageProcessingScreenArguments.Revoice(result.image, result.id, phrase)) }
            }
            RevoiceEvent.SubscriptionChanged -> Unit
        }
    }
}

data class RevoiceState(val phrase: String = "")

sealed class RevoiceEvent {
    data class PhraseChanged(val phrase: String) : RevoiceEvent()
    data object Animate : RevoiceEvent()
    data object SubscriptionChanged : RevoiceEvent()
}

sealed class RevoiceEffect {
    data class OpenProcessing(val arguments: ImageProcessingScreenArguments) : RevoiceEffect()
}
