package app.dispatch2

import androidx.lifecycle.viewModelScope

import app.gallery.ui.DefaultValueProvider

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import revive.app.feature.preview.presentation.model.ProcessingResult
import revive.app.feature.result.presentation.model.AnimateResultArguments

import tasks.TaskUtils

/**
 * Waits for [viewModel], then starts the animation for the stored processing result of the
 * current arguments, or dispatches a fallback when no result is stored.
 */
class LoadResultCoroutine(val viewModel: ResultViewModel) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Readiness must come first, because the state and cache read below depend on it.
        ResultViewModel.awaitReady(viewModel)
        TaskUtils.release(viewModel.pendingTask)
        val screenArguments = viewModel.currentState().arguments
        // Any other argument type throws, so this coroutine must only start on the
        // result-animation screen.
        if (screenArguments !is AnimateResultArguments) {
            throw NoWhenBranchMatchedException()
        }
        // A missing entry for resultId dispatches the fallback instead of the animation.
        val result = viewModel.resultCache.results[screenArguments.resultId] as ProcessingResult?
        if (result != null) {
            viewModel.viewModelScope.launch(block = StartAnimationCoroutine(screenArguments.animationStyle, result, viewModel, screenArguments.launchSource))
        } else {
            viewModel.dispatch(DefaultValueProvider(10))
        }
    }

}
