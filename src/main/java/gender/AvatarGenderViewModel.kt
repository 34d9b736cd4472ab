package gender

import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import app.gallery.ui.AvatarFlow
import app.gallery.ui.AvatarNav
import app.navigation.destinations.AvatarGenderDestination
import app.obmetia.model.OngoingGeneration
import app.obmetia.prefs.PrefsStore
import app.obmetia.state.GenerationState
import domain.Gender
import q7.BaseViewModel
import rediffusion.GenerateRequest
import rediffusion.RediffusionRepositoryLegacy
import selfie.SelfieUploadUseCase

data class AvatarGenderState(
    val genders: List<Gender>,
    val selected: Gender?,
    val isGenerating: Boolean = false,
    val failed: Boolean = false,
)

sealed class AvatarGenderEvent {
    data class Select(val gender: Gender) : AvatarGenderEvent()
    object Continue : AvatarGenderEvent()

    /** The paywall's answer: the purchase of the pack ([purchaseToken]). */
    data class Paid(val purchaseToken: String) : AvatarGenderEvent()
}

/**
 * The avatar gender screen: the user says whom the selfies show; a paid style then goes through
 * the paywall (only its purchase lets the generation start), a free one starts at once. The selfies
 * go up to the backend first ([selfieUpload]) and the generation names them by its ids. The
 * started generation is kept in [prefsStore] and the user is taken back to the pack, which shows
 * its progress.
 */
class AvatarGenderViewModel(
    private val repository: RediffusionRepositoryLegacy,
    private val selfieUpload: SelfieUploadUseCase,
    private val prefsStore: PrefsStore,
    savedStateHandle: SavedStateHandle,
) : BaseViewModel<AvatarGenderState, AvatarGenderEvent, AvatarNav>(
    AvatarGenderState(AvatarGenderDestination.toNavArgs(savedStateHandle).style.genders, null)
) {
    val navArgs = AvatarGenderDestination.toNavArgs(savedStateHandle)

    override suspend fun handleEvent(event: AvatarGenderEvent) {
        when (event) {
            is AvatarGenderEvent.Select -> setState { copy(selected = event.gender) }
            AvatarGenderEvent.Continue -> when {
                uiState.value.selected == null || uiState.value.isGenerating -> Unit
                navArgs.style.purchaseInfo != null -> sendEffect { AvatarNav.Open(AvatarFlow.paywallRoute(null)) }
                else -> generate("")
            }
            // An empty token is the paywall's unpaid answer: nothing starts.
            is AvatarGenderEvent.Paid -> if (event.purchaseToken.isNotEmpty()) generate(event.purchaseToken)
        }
    }

    /** Sends the selfie set to the backend as a generation of the style. */
    private suspend fun generate(purchaseToken: String) {
        val gender = uiState.value.selected ?: return
        setState { copy(isGenerating = true, failed = false) }
        val style = navArgs.style
        val selfieIds = runCatching { navArgs.selfies.map { selfieUpload(Uri.parse(it.content.image.uriString)) } }.getOrElse {
            setState { copy(isGenerating = false, failed = true) }
            return
        }
        val request = GenerateRequest(
            styleId = style.id,
            gender = gender.name.lowercase(),
            selfieUrls = selfieIds,
            modelId = "",
            purchaseToken = purchaseToken,
        )
        repository.generate(request)
            .onSuccess { response ->
                prefsStore.add(
                    OngoingGeneration(
                        response.rediffusionId, style.id, style.title, "",
                        GenerationState.PROGRESS, System.currentTimeMillis() + response.remainingMs,
                    )
                )
                setState { copy(isGenerating = false) }
                sendEffect { AvatarNav.BackTo(DETAILS_PATTERN) }
            }
            .onFailure { setState { copy(isGenerating = false, failed = true) } }
    }

    private companion object {
        const val DETAILS_PATTERN = "avatar_collection_details_screen/{rediffusionId}/{packName}/{packId}"
    }
}
