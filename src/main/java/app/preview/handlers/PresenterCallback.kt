/*
 * Two-argument callback that routes by kind and casts p1, p2, target and extra to the types that
 * kind expects; every branch returns Unit. Kinds 0, 2 and 3 launch a suspend block with target as
 * the coroutine scope. Kind 1 builds a processing result from the view model's current state, and
 * any kind above 4 or below 0 updates a gesture state directly. If the objects passed do not match
 * the kind, a ClassCastException is thrown.
 */
package app.preview.handlers

import android.net.Uri
import androidx.compose.foundation.pager.PagerState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.lifecycle.viewModelScope
import actions.Action
import app.preview.state.PreviewViewModel
import app.preview.state.ProcessingResultLambda
import app.ui.model.UiLayoutCollection
import gesture.GestureState
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import pager.PagerScrollLambda
import paging.PageItem
import pointer.PointerGestureLambda
import pointer.PointerHandler
import processing.ProcessingSuccess
import revive.app.feature.preview.presentation.model.ProcessingResult

class PresenterCallback(
    private val kind: Int,
    private val target: Any,
    private val extra: Any?,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (kind) {
            0 -> {
                val category = p1 as UiLayoutCollection
                val action = p2 as Action
                val presenter = extra as PreviewUseCase
                (target as CoroutineScope).launch(
                        block = DispatchActionLambda(action, presenter, category)::invoke)
                Unit
            }
            1 -> {
                val faces = p1 as List<*>
                val imageRect = p2 as Rect
                val viewModel = target as PreviewViewModel
                // Reads the current value of the state flow once; any value other than
                // ProcessingSuccess returns Unit and launches nothing.
                val value = (viewModel.processingState.flow as StateFlow<*>).value
                val success = value as? ProcessingSuccess ?: return Unit
                val size = success.imageSize
                val width = size.width
                val height = size.height
                // For this kind, extra is the image Uri, and the result stores it as a string.
                val uri = (extra as Uri).toString()
                val mappedFaces = viewModel.faceMapper.map(size, imageRect, faces)
                // count comes from the raw faces list, so three detected faces give 3, independent
                // of what the mapper returns.
                val count = faces.size
                val imageId = success.imageId
                val resultFlag = viewModel.resultFlag
                val result = ProcessingResult(imageId, width, height, uri, mappedFaces, resultFlag, count)
                // Hands the result to ProcessingResultLambda in a coroutine of the view model's
                // scope; this branch returns before that coroutine runs.
                viewModel.viewModelScope.launch(block = ProcessingResultLambda(viewModel, result)::invoke)
                Unit
            }
            2 -> {
                val change = p1 as PointerInputChange
                val offset = p2 as Offset
                val handler = extra as PointerHandler
                (target as CoroutineScope).launch(
                        block = PointerGestureLambda(handler, offset, change)::invoke)
                Unit
            }
            3 -> {
                val index = p1 as Int
                // This cast only checks that p2 is a PageItem, and the wrong type throws
                // ClassCastException; the scroll uses the index alone.
                p2 as PageItem
                val pagerState = extra as PagerState
                (target as CoroutineScope).launch(
                        block = PagerScrollLambda(pagerState, index)::invoke)
                Unit
            }
            // kind 4 is the fold step of CombinedContext.writeReplace (a private stdlib lambda R8
            // merged here): it stores element at the next index of target and returns Unit.
            4 -> {
                val unit = p1 as Unit
                val element = p2 as CoroutineContext.Element
                @Suppress("UNCHECKED_CAST")
                val elements = target as Array<CoroutineContext>
                elements[(extra as Ref.IntRef).element++] = element
                Unit
            }
            else -> {
                val pressed = p1 as Boolean
                val offset = p2 as Offset
                val gestureState = target as GestureState
                // Pressed state is written before the callback runs, so anything that reads
                // isPressed during the callback sees the new value.
                gestureState.isPressed.value = pressed
                val origin = gestureState.position.value
                @Suppress("UNCHECKED_CAST")
                val gestureCallback = extra as Function2<Boolean, Offset, Unit>
                // The offset is added to the stored position: position (10, 20) with offset (5,
                // -5) sends (15, 15) to the callback, and the stored position stays unchanged.
                val shifted = origin as Offset + offset
                gestureCallback.invoke(pressed, shifted)
                Unit
            }
        }
    }
}
