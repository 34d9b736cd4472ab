package app.dispatch2

import kotlinx.coroutines.CoroutineScope
import resultscreen.ResultViewModel
import revive.app.feature.preview.presentation.model.ProcessingResult

/**
 * Shows the animation of [result] on the result screen of [viewModel]: the motion it was made
 * with ([animationStyle]), the photo's size for the card's aspect ratio, and whether the backend
 * watermarked the video (its finished animation, stored under the result's id). [launchSource] is
 * the collection the motion was opened from.
 */
class StartAnimationCoroutine(
    val animationStyle: Long,
    val result: ProcessingResult,
    val viewModel: ResultViewModel,
    val launchSource: Long,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val animation = viewModel.resultCache.animations[result.id]
        viewModel.setState {
            copy(
                motionId = animationStyle,
                width = result.width.takeIf { it > 0 } ?: width,
                height = result.height.takeIf { it > 0 } ?: height,
                resultWatermarked = animation?.hasWatermark ?: resultWatermarked,
            )
        }
    }
}
