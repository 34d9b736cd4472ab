package app.dispatch2

import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import resultscreen.ResultViewModel
import revive.app.feature.preview.presentation.model.ProcessingResult
import revive.app.feature.result.presentation.model.AnimateResultArguments

/**
 * Starts the animation for the stored processing result of the current arguments; when no result
 * is stored (the process was restarted since it was made), the arguments' video stays as it is.
 */
class LoadResultCoroutine(val viewModel: ResultViewModel) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val screenArguments = viewModel.navArgs.arguments
        // Any other argument type throws, so this coroutine must only start on the
        // result-animation screen.
        if (screenArguments !is AnimateResultArguments) {
            throw NoWhenBranchMatchedException()
        }
        // A missing entry for the result id leaves the arguments' video at the default size,
        // watermarked.
        val result = viewModel.resultCache.results[screenArguments.processingResultId] as ProcessingResult?
        if (result != null) {
            viewModel.viewModelScope.launch(block = StartAnimationCoroutine(screenArguments.motionId, result, viewModel, screenArguments.collectionId))
        }
    }

}
