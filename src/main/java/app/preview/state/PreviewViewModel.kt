package app.preview.state

import analytics.AnalyticsTracker
import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.flow.retry.SubscriptionManager
import app.navigation.destinations.ImageProcessingScreenDestination
import app.navigation2.toArgumentsBundle
import domain.FaceMappingInput
import java.io.File
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import preferences.PreferenceStore
import q7.BaseViewModel
import revive.app.core.ui.model.util.Image
import revive.app.feature.preview.presentation.model.ImageProcessingScreenArguments
import revive.app.feature.preview.presentation.model.ProcessingResult
import revive.app.feature.result.domain.model.Animate
import revive.app.feature.result.presentation.model.ActorOrder
import revive.app.feature.result.presentation.model.AnimateResultArguments
import selfie.SelfieUploadUseCase
import swap.SwapRepository

/**
 * The image processing screen (image_processing_screen): uploads the photo of the processing
 * result its arguments name ([selfieUpload]), animates it by the backend's id through
 * [swapRepository] (the live-portrait call or the swap service, as Remote Config says) and hands
 * the finished video on to the result screen. PickFaces selects every face when none is chosen
 * yet; Revoice has the photo's faces (or the whole image) say its phrase. A free user's video gets
 * the watermark.
 */
class PreviewViewModel(
    private val preferenceStore: PreferenceStore,
    savedStateHandle: SavedStateHandle,
    private val analyticsTracker: AnalyticsTracker,
    private val swapRepository: SwapRepository,
    private val selfieUpload: SelfieUploadUseCase,
    private val subscriptionManager: SubscriptionManager,
    private val cacheDir: File,
) : BaseViewModel<PreviewState, PreviewEvent, PreviewEffect>(PreviewState.Processing(null)) {

    /** The screen's arguments. */
    val navArgs = ImageProcessingScreenDestination.parseArguments(savedStateHandle.toArgumentsBundle())

    /** The running animation, cancelled when the user leaves or retries. */
    var animationJob: Job? = null

    init {
        start()
    }

    override suspend fun handleEvent(event: PreviewEvent) {
        when (event) {
            PreviewEvent.Retry -> start()
            PreviewEvent.Close -> {
                animationJob?.cancel()
                sendEffect { PreviewEffect.Close }
            }
        }
    }

    private fun start() {
        val arguments = navArgs.arguments
        val result = when (arguments) {
            is ImageProcessingScreenArguments.Animate -> ResultCache[arguments.resultId]
            is ImageProcessingScreenArguments.Revoice -> ResultCache[arguments.resultId] ?: wholeImage(arguments)
        }
        if (result == null) {
            analyticsTracker.trackEvent("animate_result_null", emptyMap())
            setState(ConstantStateLambda(PreviewState.Failed(null), 0))
            return
        }
        val faces = if (arguments is ImageProcessingScreenArguments.Animate.PickFaces && result.selectedFaces.isEmpty()) {
            result.withFaces(result.faces.mapIndexed { index, face -> face.copy(actorOrder = ActorOrder.Selected(index)) })
        } else {
            result
        }
        ResultCache.put(faces)
        setState(ConstantStateLambda(PreviewState.Processing(faces.image), 0))
        animationJob?.cancel()
        animationJob = viewModelScope.launch { performAnimation(arguments, faces) }
    }

    /** A result for a revoiced photo that did not pass place-face: the whole image, no faces. */
    private fun wholeImage(arguments: ImageProcessingScreenArguments.Revoice) = ProcessingResult(
        arguments.resultId,
        arguments.image.width.toInt(),
        arguments.image.height.toInt(),
        arguments.image.data.toString(),
        emptyList(),
        false,
        0,
    )

    /** Uploads [result]'s photo and has the backend animate it, then opens the result (or shows the failure). */
    suspend fun performAnimation(arguments: ImageProcessingScreenArguments, result: ProcessingResult) {
        val watermark = !subscriptionManager.state.value.isPro
        val (motionId, collectionId) = when (arguments) {
            is ImageProcessingScreenArguments.Animate -> arguments.motionId to arguments.collectionId
            is ImageProcessingScreenArguments.Revoice -> 0L to 0L
        }
        analyticsTracker.trackEvent("animation_started", mapOf("motion_id" to motionId, "faces" to result.selectedFaces.size))
        val resultUrl = try {
            val imageId = selfieUpload(Uri.parse(result.imageUri))
            when (arguments) {
                is ImageProcessingScreenArguments.Animate -> {
                    val mappings = result.selectedFaces.mapIndexed { index, face -> FaceMappingInput(face.id, index.toString()) }
                    swapRepository.swapImage(imageId, motionId.toString(), ArrayList(mappings), watermark)
                }
                // Each face (or the whole image) gets the phrase as its audio track.
                is ImageProcessingScreenArguments.Revoice -> {
                    val mappings = result.selectedFaces.map { it.id }.ifEmpty { listOf("") }.map { FaceMappingInput(arguments.phrase, it) }
                    swapRepository.swapAudio(imageId, ArrayList(mappings), watermark)
                }
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            analyticsTracker.trackEvent("animation_failed", mapOf("reason" to e.message))
            setState(ConstantStateLambda(PreviewState.Failed(result.image), 0))
            return
        }
        val resultUri = Uri.parse(resultUrl)
        val file = File(File(cacheDir, "results"), "${result.id}.mp4")
        ResultCache.animations[result.id] = Animate.Result(file, resultUri, watermark, null)
        val resultArguments = AnimateResultArguments(
            motionId,
            collectionId,
            result.id,
            file,
            Uri.parse(result.imageUri),
            resultUri,
            Uri.parse(result.imageUri),
        )
        analyticsTracker.trackEvent("animation_done", mapOf("motion_id" to motionId))
        setState(ConstantStateLambda(PreviewState.Done(resultArguments), 0))
        sendEffect { PreviewEffect.OpenResult(resultArguments) }
    }
}

/** What the processing screen shows. */
sealed class PreviewState {
    /** Animating [image] (null until the photo is known). */
    data class Processing(val image: Image?) : PreviewState()

    /** Animation failed (or its photo was not found); the user may retry. */
    data class Failed(val image: Image?) : PreviewState()

    /** The animation is ready: [result] is what the result screen shows. */
    data class Done(val result: AnimateResultArguments) : PreviewState()
}

sealed class PreviewEvent {
    data object Retry : PreviewEvent()
    data object Close : PreviewEvent()
}

sealed class PreviewEffect {
    data class OpenResult(val result: AnimateResultArguments) : PreviewEffect()
    data object Close : PreviewEffect()
}
