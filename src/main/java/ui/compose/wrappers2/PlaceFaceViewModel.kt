package ui.compose.wrappers2

import analytics.AnalyticsTracker
import android.content.Context
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.navigation.destinations.PlaceFaceDestination
import app.navigation2.toArgumentsBundle
import app.preview.state.ResultCache
import face.FaceSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import photos.UserAvatarSource
import q7.BaseViewModel
import java.io.File
import revive.app.core.ui.model.util.BoundingBox
import revive.app.core.ui.model.util.Image
import revive.app.core.ui.model.util.Point
import revive.app.feature.placeface.PlaceFaceInputParams
import revive.app.feature.preview.presentation.model.ProcessingResult
import revive.app.feature.result.presentation.model.ActorOrder
import revive.app.feature.result.presentation.model.FaceUiModel

/**
 * The place-face screen (place_face_screen): reads the picked photo's size through the content
 * resolver, lets the user put the face frame where the face is (a tap centres it there; it starts
 * in the middle) and, on confirm, makes the photo's [ProcessingResult] with that face selected,
 * keeps it in [ResultCache], keeps a copy of the photo among the user's photos ([userAvatarSource],
 * Profile's "Your photos") and hands it back to the screen that asked.
 */
class PlaceFaceViewModel(
    savedStateHandle: SavedStateHandle,
    private val context: Context,
    private val analyticsTracker: AnalyticsTracker,
    private val userAvatarSource: UserAvatarSource,
) : BaseViewModel<PlaceFaceState, PlaceFaceEvent, PlaceFaceEffect>(PlaceFaceState()) {

    /** The screen's arguments. */
    val params: PlaceFaceInputParams = PlaceFaceDestination.parseArguments(savedStateHandle.toArgumentsBundle())

    init {
        setState { copy(image = params.image) }
        viewModelScope.launch {
            val size = withContext(Dispatchers.IO) { params.image.data?.let { imageSize(it) } }
            setState {
                if (size == null) copy(isLoading = false, error = true)
                else copy(isLoading = false, image = params.image.copy(width = size.first.toFloat(), height = size.second.toFloat()))
            }
        }
    }

    override suspend fun handleEvent(event: PlaceFaceEvent) {
        when (event) {
            is PlaceFaceEvent.ImageTapped -> setState { copy(faceCenter = Point(event.x.coerceIn(0f, 1f), event.y.coerceIn(0f, 1f))) }
            PlaceFaceEvent.Confirm -> confirm()
            PlaceFaceEvent.Close -> sendEffect { PlaceFaceEffect.Close }
        }
    }

    private fun confirm() {
        val state = uiState.value
        val image = state.image ?: return
        if (state.error || state.isLoading) return
        val relative = state.faceBox
        val width = image.width
        val height = image.height
        val absolute = BoundingBox(
            Point(relative.position.x.toFloat() * width, relative.position.y.toFloat() * height),
            Point(relative.size.x.toFloat() * width, relative.size.y.toFloat() * height),
        )
        val face = FaceUiModel("${params.imageId}-face-0", ActorOrder.Selected(0), relative, absolute, false, false, FaceSource.MANUAL, 0f)
        val result = ProcessingResult(params.imageId, width.toInt(), height.toInt(), image.data.toString(), listOf(face), false, 0)
        ResultCache.put(result)
        analyticsTracker.trackEvent("place_face_confirmed", mapOf("image_id" to params.imageId))
        viewModelScope.launch {
            image.data?.let { keepAsRecent(it) }
            sendEffect { PlaceFaceEffect.Done(result) }
        }
    }

    /** Copies the photo at [uri] into the app's files and stores it as recently used. */
    private suspend fun keepAsRecent(uri: Uri) = withContext(Dispatchers.IO) {
        val file = File(context.filesDir, "recent_photos/${params.imageId}").apply { parentFile?.mkdirs() }
        val copied = runCatching { context.contentResolver.openInputStream(uri)?.use { input -> file.outputStream().use { input.copyTo(it) } } }.getOrNull()
        if (copied != null) userAvatarSource.markUsed(params.imageId, uri.toString(), file.path)
    }

    /** Width and height of the image at [uri], read without decoding its pixels; null if unreadable. */
    private fun imageSize(uri: Uri): Pair<Int, Int>? = runCatching {
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, options) }
        if (options.outWidth > 0 && options.outHeight > 0) options.outWidth to options.outHeight else null
    }.getOrNull()
}

/** What the place-face screen shows. */
data class PlaceFaceState(
    val image: Image? = null,
    val isLoading: Boolean = true,
    val error: Boolean = false,
    /** The face frame's centre, as fractions of the image's width and height. */
    val faceCenter: Point = Point(0.5f, 0.5f),
) {
    /** The face frame: a square of [FRAME] of the image's shorter side around [faceCenter], kept inside the image. */
    val faceBox: BoundingBox
        get() {
            val ratio = image?.aspectRatio ?: 1f
            val w = if (ratio >= 1f) FRAME / ratio else FRAME
            val h = if (ratio >= 1f) FRAME else FRAME * ratio
            val x = (faceCenter.x.toFloat() - w / 2).coerceIn(0f, 1f - w)
            val y = (faceCenter.y.toFloat() - h / 2).coerceIn(0f, 1f - h)
            return BoundingBox(Point(x, y), Point(w, h))
        }

    private companion object {
        const val FRAME = 0.4f
    }
}

sealed class PlaceFaceEvent {
    /** The image was tapped at ([x], [y]), fractions of its width and height. */
    data class ImageTapped(val x: Float, val y: Float) : PlaceFaceEvent()
    data object Confirm : PlaceFaceEvent()
    data object Close : PlaceFaceEvent()
}

sealed class PlaceFaceEffect {
    data class Done(val result: ProcessingResult) : PlaceFaceEffect()
    data object Close : PlaceFaceEffect()
}
