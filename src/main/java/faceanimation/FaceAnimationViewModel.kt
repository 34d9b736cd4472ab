/*
 * Holds the face animation screen's state and turns its events into effects for the composable.
 * State comes from two sources. A collector of the subscription state keeps userIsPro current, and
 * load flattens the home layout's collections into one list of motions. The flow runs in order:
 * pick a motion, then pick a photo (the paywall comes first if the motion is pro and the user is
 * not), then place the face, then open processing with the selected motion and its collection.
 */
package faceanimation

import analytics.AnalyticsTracker
import android.net.Uri
import androidx.lifecycle.viewModelScope
import app.flow.retry.SubscriptionManager
import collections.CollectionRepository
import java.util.UUID
import kotlinx.coroutines.launch
import q7.BaseViewModel
import revive.app.feature.preview.presentation.model.ImageProcessingScreenArguments
import revive.app.feature.preview.presentation.model.ProcessingResult

/**
 * The face animation feature screen (face_animation_feature_screen): the motions of the home
 * layout's collections (backend), all their pages, one of them selected; a photo (camera or gallery) goes to
 * place-face, and the placed face to the image processing screen with the selected motion. A pro
 * motion asks for the paywall first while the user is not pro.
 */
class FaceAnimationViewModel(
    private val collectionRepository: CollectionRepository,
    private val subscriptionManager: SubscriptionManager,
    private val analyticsTracker: AnalyticsTracker,
) : BaseViewModel<FaceAnimationState, FaceAnimationEvent, FaceAnimationEffect>(FaceAnimationState()) {

    /**
     * Runs for the view model's lifetime, so a change in subscription state reaches userIsPro
     * without a reload.
     */
    init {
        viewModelScope.launch {
            subscriptionManager.state.collect { status -> setState { copy(userIsPro = status.isPro) } }
        }
        load()
    }

    override suspend fun handleEvent(event: FaceAnimationEvent) {
        when (event) {
            FaceAnimationEvent.Retry -> load()
            is FaceAnimationEvent.MotionSelected -> setState { copy(selectedId = event.motionId) }
            is FaceAnimationEvent.PickPhoto -> {
                // Without a selected motion the tap is ignored; the photo buttons are disabled in
                // that case too.
                val motion = uiState.value.selected ?: return
                // Tracked before the paywall check, so taps that lead to the paywall are counted
                // too.
                analyticsTracker.trackEvent("face_animation_pick_photo", mapOf("motion_id" to motion.id, "camera" to event.camera))
                when {
                    motion.isPro && !uiState.value.userIsPro -> sendEffect { FaceAnimationEffect.OpenPaywall(motion.id) }
                    event.camera -> sendEffect { FaceAnimationEffect.OpenCamera }
                    else -> sendEffect { FaceAnimationEffect.OpenGallery }
                }
            }
            is FaceAnimationEvent.PhotoPicked -> sendEffect { FaceAnimationEffect.PlaceFace(event.uri, UUID.randomUUID().toString()) }
            is FaceAnimationEvent.FacePlaced -> {
                // Reads the selection at the time the face is placed, not when the photo was
                // picked.
                val motion = uiState.value.selected ?: return
                sendEffect {
                    FaceAnimationEffect.OpenProcessing(
                        ImageProcessingScreenArguments.Animate.PerformAnimate(event.result.id, motion.id, motion.collectionId),
                    )
                }
            }
        }
    }

    /**
     * Sets isLoading and clears error at once; the motions and the selection stay until the new
     * list arrives.
     */
    private fun load() {
        setState { copy(isLoading = true, error = false) }
        viewModelScope.launch {
            // A failed layout load becomes null: the list is then empty and error is set.
            val layout = collectionRepository.loadHomeLayout().getOrNull()
            // A motion is pro if either it or its collection is; distinctBy keeps the first copy,
            // so a motion found in two collections keeps the first collection's id.
            val motions = layout?.collections.orEmpty().flatMap { collection ->
                collectionRepository.motionsOf(collection).map { FeatureMotion(it.id, collection.id, it.title, it.imageUrl, it.isPro || collection.isPro) }
            }.distinctBy { it.id }
            // An existing selection is kept, else the first motion is picked. Example: selectedId
            // 5 with a new list lacking 5 keeps 5, so selected is null and the photo buttons stay
            // disabled.
            setState {
                copy(
                    motions = motions,
                    selectedId = selectedId ?: motions.firstOrNull()?.id,
                    isLoading = false,
                    error = layout == null,
                )
            }
        }
    }
}

/** A motion the feature screen offers. */
data class FeatureMotion(val id: Long, val collectionId: Long, val title: String, val imageUrl: String, val isPro: Boolean)

data class FaceAnimationState(
    val motions: List<FeatureMotion> = emptyList(),
    val selectedId: Long? = null,
    val isLoading: Boolean = true,
    val error: Boolean = false,
    val userIsPro: Boolean = false,
) {
    /**
     * Looked up by id on each read, so it is null whenever selectedId matches no motion.
     */
    val selected: FeatureMotion? get() = motions.firstOrNull { it.id == selectedId }
}

sealed class FaceAnimationEvent {
    data object Retry : FaceAnimationEvent()
    data class MotionSelected(val motionId: Long) : FaceAnimationEvent()
    data class PickPhoto(val camera: Boolean) : FaceAnimationEvent()
    data class PhotoPicked(val uri: Uri) : FaceAnimationEvent()
    data class FacePlaced(val result: ProcessingResult) : FaceAnimationEvent()
}

sealed class FaceAnimationEffect {
    data class OpenPaywall(val motionId: Long) : FaceAnimationEffect()
    data object OpenCamera : FaceAnimationEffect()
    data object OpenGallery : FaceAnimationEffect()
    data class PlaceFace(val photo: Uri, val imageId: String) : FaceAnimationEffect()
    data class OpenProcessing(val arguments: ImageProcessingScreenArguments) : FaceAnimationEffect()
}
