package imageloader

import android.content.Context
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.Size
import coroutines.AppDispatchers
import kotlinx.coroutines.withContext

/**
 * App-private files for picked and processed photos (binding 35).
 */
class StorageManager(
    private val context: Context,
    private val dispatchers: AppDispatchers
) {
    /**
     * The pixel size of the picture at [uri], read from its header through the content resolver
     * without decoding the pixels. Fails when the uri can't be opened or holds no decodable image.
     */
    suspend fun getImageSize(uri: Uri): Result<Size> = withContext(dispatchers.io) {
        runCatching {
            val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            context.contentResolver.openInputStream(uri).use { stream ->
                requireNotNull(stream) { "No stream for $uri" }
                BitmapFactory.decodeStream(stream, null, options)
            }
            check(options.outWidth > 0 && options.outHeight > 0) { "Not an image: $uri" }
            Size(options.outWidth, options.outHeight)
        }
    }

    /** The bytes of the file at [uri], read through the content resolver. */
    suspend fun readBytes(uri: Uri): ByteArray = withContext(dispatchers.io) {
        requireNotNull(context.contentResolver.openInputStream(uri)) { "No stream for $uri" }.use { it.readBytes() }
    }
}
