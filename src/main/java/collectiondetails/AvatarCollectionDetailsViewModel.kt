package collectiondetails

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.gallery.ui.AvatarFlow
import app.gallery.ui.AvatarNav
import app.navigation.destinations.AvatarCollectionDetailsDestination
import app.navigation.destinations.RecentPhotoSetsBottomSheetDestination
import app.obmetia.model.OngoingGeneration
import app.obmetia.prefs.PrefsStore
import app.obmetia.state.GenerationState
import android.net.Uri
import domain.Gender
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import q7.BaseViewModel
import rediffusion.GenerateRequest
import rediffusion.RediffusionRepositoryLegacy
import rediffusion.RediffusionStatus
import revive.app.feature.paywall.presentation.model.Payload
import revive.app.feature.stable_diffusion.avatars.data.model.config.RediffusionProcessingTime
import revive.app.feature.stable_diffusion.avatars.domain.model.PurchaseInfo
import revive.app.feature.stable_diffusion.avatars.domain.model.StableDiffusion
import revive.app.feature.stable_diffusion.recents.domain.model.RecentUserModel
import revive.app.feature.stable_diffusion.recents.presentation.ChooseModelAction
import revive.app.feature.stable_diffusion.recents.presentation.ChooseModelBottomSheetResult
import revive.app.feature.stable_diffusion.recents.presentation.ChooseModelParams
import styles.StyleSource
import video.reface.app.data.stablediffusion.model.RediffusionResultPack
import video.reface.app.data.stablediffusion.model.ResultItemPreview
import video.reface.app.data.stablediffusion.model.ResultPreview

/** One generation of the pack: while running, when it should be done; once done, its images. */
data class PackGeneration(val generation: OngoingGeneration, val images: List<String>) {
    /** The finished generation as its result card shows it: the pack's name and the images. */
    val resultPack: RediffusionResultPack
        get() = RediffusionResultPack(
            generation.rediffusionId,
            generation.packName,
            listOf(ResultPreview(generation.rediffusionId, images.firstOrNull().orEmpty(), images.map { ResultItemPreview(generation.rediffusionId, it, false) })),
            generation.readyAtMillis,
            images.firstOrNull().orEmpty(),
            "",
            true,
        )
}

data class AvatarCollectionDetailsState(
    val generations: List<PackGeneration> = emptyList(),
    val isLoadingRecents: Boolean = false,
    val failed: Boolean = false,
)

sealed class AvatarCollectionDetailsEvent {
    object Create : AvatarCollectionDetailsEvent()
    data class RecentChosen(val result: ChooseModelBottomSheetResult) : AvatarCollectionDetailsEvent()
    data class Paid(val purchaseToken: String, val payload: Payload?) : AvatarCollectionDetailsEvent()
    data class OpenImage(val rediffusionId: String, val url: String) : AvatarCollectionDetailsEvent()
}

/**
 * An avatar pack (style): its generations the app started (kept in [prefsStore]), polled at the
 * backend through [repository] while they run, with their images once done; Create offers the
 * user's earlier photo sets (recent models) when there are any, else leads to the tutorial and
 * new selfies. Generating from an earlier set of a paid style goes through the paywall first.
 */
class AvatarCollectionDetailsViewModel(
    private val repository: RediffusionRepositoryLegacy,
    private val prefsStore: PrefsStore,
    savedStateHandle: SavedStateHandle,
) : BaseViewModel<AvatarCollectionDetailsState, AvatarCollectionDetailsEvent, AvatarNav>(AvatarCollectionDetailsState()) {

    val navArgs = AvatarCollectionDetailsDestination.toNavArgs(savedStateHandle)

    /** The pack's style: every pack is bought per generation with the pack product. */
    val style = StableDiffusion.Style(
        id = navArgs.rediffusionId,
        purchaseInfo = PurchaseInfo(AvatarFlow.PACK_SKU),
        title = navArgs.packName,
        previewUrl = "",
        genders = listOf(Gender.FEMALE, Gender.MALE),
    )

    private val images = mutableMapOf<String, List<String>>()

    init {
        viewModelScope.launch {
            prefsStore.store.observeString(PrefsStore.ONGOING_KEY).collectLatest {
                // A generation of a new selfie set comes from the gender screen, whose route names no pack: it is this pack's.
                packGenerations().filter { it.packId.isEmpty() }.forEach { prefsStore.add(it.copy(packId = navArgs.packId)) }
                publish()
                fetchMissingImages()
                publish()
                while (packGenerations().any { it.state == GenerationState.PROGRESS }) {
                    poll()
                    publish()
                    delay(POLL_MS)
                }
            }
        }
    }

    private fun packGenerations() = prefsStore.readList().filter { it.styleId == style.id }

    private fun publish() = setState {
        copy(generations = packGenerations().reversed().map { PackGeneration(it, images[it.rediffusionId].orEmpty()) })
    }

    /** Asks the backend for the running generations' states and stores the finished ones. */
    private suspend fun poll() {
        val running = packGenerations().filter { it.state == GenerationState.PROGRESS }
        repository.getStatuses(running.map { it.rediffusionId }).onSuccess { statuses ->
            statuses.forEach { status ->
                when (status.state) {
                    RediffusionStatus.STATE_COMPLETED -> {
                        images[status.rediffusionId] = status.imageUrls
                        prefsStore.update(status.rediffusionId, GenerationState.COMPLETED)
                    }
                    RediffusionStatus.STATE_FAILED -> prefsStore.update(status.rediffusionId, GenerationState.FAILED)
                }
            }
        }
    }

    /** A completed generation from an earlier visit (or finished elsewhere) has no images here yet: ask once. */
    private suspend fun fetchMissingImages() {
        val missing = packGenerations().filter { it.state == GenerationState.COMPLETED && it.rediffusionId !in images }
        if (missing.isNotEmpty()) {
            repository.getStatuses(missing.map { it.rediffusionId }).onSuccess { statuses ->
                statuses.forEach { images[it.rediffusionId] = it.imageUrls }
            }
        }
    }

    override suspend fun handleEvent(event: AvatarCollectionDetailsEvent) {
        when (event) {
            AvatarCollectionDetailsEvent.Create -> {
                setState { copy(isLoadingRecents = true) }
                val models = repository.fetchUserModels(true).getOrDefault(emptyList())
                    .filter { it.modelType in style.modelTypes }
                    .map { RecentUserModel(it.id, it.name, Uri.parse(it.previewUrl), it.modelType, it.state) }
                setState { copy(isLoadingRecents = false) }
                sendEffect {
                    if (models.isEmpty()) {
                        AvatarNav.Open(AvatarFlow.tutorialRoute(style, SOURCE))
                    } else {
                        val params = ChooseModelParams(RediffusionProcessingTime.DEFAULT, models, style, SOURCE)
                        AvatarNav.Open(RecentPhotoSetsBottomSheetDestination(params).route)
                    }
                }
            }
            is AvatarCollectionDetailsEvent.RecentChosen -> sendEffect {
                when (val action = event.result.action) {
                    ChooseModelAction.OnAddNewPhotoSetClicked -> AvatarNav.Open(AvatarFlow.tutorialRoute(event.result.style, event.result.styleSource))
                    is ChooseModelAction.UseModel -> AvatarNav.Open(
                        AvatarFlow.paywallRoute(Payload.AvatarsPayload(action.model, style.id, style.title, event.result.styleSource))
                    )
                }
            }
            is AvatarCollectionDetailsEvent.Paid -> {
                // An empty token is the paywall's unpaid answer: nothing starts.
                if (event.purchaseToken.isEmpty()) return
                val model = (event.payload as? Payload.AvatarsPayload)?.recentUserModel ?: return
                generateFrom(model, event.purchaseToken)
            }
            is AvatarCollectionDetailsEvent.OpenImage -> sendEffect {
                AvatarNav.Open(AvatarFlow.resultRoute(event.url, event.rediffusionId, navArgs.packId, navArgs.packName))
            }
        }
    }

    /** Starts a generation of the pack from an earlier photo set's trained [model]. */
    private suspend fun generateFrom(model: RecentUserModel, purchaseToken: String) {
        repository.generate(GenerateRequest(style.id, model.avatarGender, emptyList(), model.avatarId, purchaseToken))
            .onSuccess {
                prefsStore.add(
                    OngoingGeneration(it.rediffusionId, style.id, style.title, navArgs.packId, GenerationState.PROGRESS, System.currentTimeMillis() + it.remainingMs)
                )
            }
            .onFailure { setState { copy(failed = true) } }
    }

    private companion object {
        const val POLL_MS = 2_000L
        val SOURCE = StyleSource.AVATARS
    }
}
