/*
 * Starts preview processing by branching on the screen arguments held in the view model's navArgs.
 * Init-flow and revoice arguments both launch LoadScaleResultLambda in viewModelScope; revoice
 * first wraps its image as a single original-mode scaled image. Pick-faces and perform-animate
 * arguments first fetch their ProcessingResult from resultCache by resultId. If the result is
 * missing, they log animate_result_null and set StateReducers(14). Otherwise pick-faces suspends
 * in handlePickFaces, and perform-animate launches PerformAnimateLambda and keeps its job in
 * animationJob.
 */
package app.preview.state

import android.util.Size
import androidx.lifecycle.viewModelScope
import app.state.reducers.StateReducers
import kotlin.NoWhenBranchMatchedException
import kotlin.Unit
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import revive.app.core.ui.composable.scalableimage.ScaleMode
import revive.app.core.ui.composable.scalableimage.ScaleResult
import revive.app.core.ui.composable.scalableimage.ScaledImage
import revive.app.core.ui.model.util.BoundingBox
import revive.app.core.ui.model.util.Point
import revive.app.feature.preview.presentation.model.ImageProcessingScreenArguments
import revive.app.feature.preview.presentation.model.ProcessingResult

class ProcessingStartSuspendLambda(
    val viewModel: PreviewViewModel,
    continuation: Continuation<*>?
) : SuspendLambda(2, continuation as Continuation<Any?>?), Function2<Any?, Any?, Any?> {

    var label: Int = 0

    /**
     * Each start gets a new instance, so label begins at 0 on every run.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return ProcessingStartSuspendLambda(viewModel, completion)
    }

    override fun invoke(scope: Any?, continuation: Any?): Any? {
        // Creates a fresh copy bound to the given continuation and runs it from label 0, with Unit
        // as the first resume value.
        return (create(scope as CoroutineScope, continuation as Continuation<*>) as ProcessingStartSuspendLambda)
            .invokeSuspend(Unit)
    }

    override fun invokeSuspend(resume: Any?): Any? {
        val stage = COROUTINE_SUSPENDED
        val next = this.label
        val vm = this.viewModel

        // label 0 is the first pass, 1 means resumed after handlePickFaces and 2 follows the
        // perform-animate branch; any other value throws.
        when (next) {
            0 -> {
                ResultKt.throwOnFailure(resume)
                val flow = vm.navArgs.arguments

                when (flow) {
                    is ImageProcessingScreenArguments.Animate.InitFlow -> {
                        val scope = vm.viewModelScope
                        scope.launch(block = LoadScaleResultLambda(flow.scaleResult, vm, null))
                    }
                    is ImageProcessingScreenArguments.Revoice -> {
                        val image = flow.image

                        // The bounding box runs from (0,0) to (1,1) with ScaleMode.Original, and
                        // Size(0, 0) is passed as the size.
                        val scaledImage = ScaledImage(
                            image,
                            ScaleMode.Original,
                            BoundingBox(Point(0f, 0f), Point(1f, 1f))
                        )

                        val scaledResult = ScaleResult.Single(scaledImage, Size(0, 0))
                        vm.viewModelScope.launch(block = LoadScaleResultLambda(scaledResult, vm, null))
                    }
                    is ImageProcessingScreenArguments.Animate.PickFaces -> {
                        val result = vm.resultCache.results.get(flow.resultId) as ProcessingResult?
                        if (result == null) {
                            vm.analytics.logger.logEvent("animate_result_null")
                            vm.setState(StateReducers(14))
                        } else {
                            // label is set before the call, so a resumption lands in branch 1,
                            // which only rethrows a failure and then finishes.
                            this.label = 1
                            if (vm.handlePickFaces(result, this) == stage) {
                                return stage
                            }
                        }
                    }
                    is ImageProcessingScreenArguments.Animate.PerformAnimate -> {
                        val result = vm.resultCache.results.get(flow.resultId) as ProcessingResult?
                        if (result == null) {
                            vm.analytics.logger.logEvent("animate_result_null")
                            vm.setState(StateReducers(14))
                        } else {
                            this.label = 2
                            // launch returns at once, so this branch does not suspend; the
                            // animation runs in its own job, which is stored in animationJob.
                            vm.animationJob = vm.viewModelScope.launch(block = PerformAnimateLambda(vm, flow, result, null))
                            if (Unit == stage) {
                                return stage
                            }
                        }
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            1 -> ResultKt.throwOnFailure(resume)
            2 -> ResultKt.throwOnFailure(resume)
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }
}
