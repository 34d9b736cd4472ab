package faceselection

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.Size
import coroutines.AppDispatchers
import kotlinx.coroutines.withContext
import revive.app.core.ui.composable.scalableimage.ScaledImage
import revive.app.feature.gallery.data.model.ImageContent
import java.io.File

/**
 * What to prepare for the face check: the picked [image] with its relative crop, the size it must
 * fit into, and whether face names are drawn over heads (not by this preparation).
 */
data class FaceSelectionRequest(
    val image: ScaledImage,
    val showNameOnHead: Boolean,
    val targetImageDimensions: Size,
)

/**
 * Prepares a picked photo for the face check: decodes it, crops it to the request's relative box,
 * scales it down to fit the target size and writes it as a JPEG in the app's cache.
 */
class FaceSelector(
    private val context: Context,
    private val dispatchers: AppDispatchers,
) {
    suspend fun process(request: FaceSelectionRequest): Result<ImageContent> = withContext(dispatchers.io) {
        runCatching {
            val source = request.image.content
            val bitmap = context.contentResolver.openInputStream(source.image.uri)
                ?.use { BitmapFactory.decodeStream(it) }
                ?: error("Could not decode ${source.image.uriString}")
            val box = request.image.relativeCropRect
            val left = (box.position.x.toFloat() * bitmap.width).toInt().coerceIn(0, bitmap.width - 1)
            val top = (box.position.y.toFloat() * bitmap.height).toInt().coerceIn(0, bitmap.height - 1)
            val width = (box.size.x.toFloat() * bitmap.width).toInt().coerceIn(1, bitmap.width - left)
            val height = (box.size.y.toFloat() * bitmap.height).toInt().coerceIn(1, bitmap.height - top)
            val cropped = Bitmap.createBitmap(bitmap, left, top, width, height)
            val target = request.targetImageDimensions
            val scale = minOf(1f, target.width.toFloat() / width, target.height.toFloat() / height)
            val scaled = if (scale < 1f) {
                Bitmap.createScaledBitmap(cropped, (width * scale).toInt().coerceAtLeast(1), (height * scale).toInt().coerceAtLeast(1), true)
            } else {
                cropped
            }
            val file = File(context.cacheDir, "face-check-${System.currentTimeMillis()}.jpg")
            file.outputStream().use { scaled.compress(Bitmap.CompressFormat.JPEG, 90, it) }
            ImageContent(ImageContent.Image(Uri.fromFile(file).toString()), scaled.width, scaled.height, source.pickSource)
        }
    }
}
