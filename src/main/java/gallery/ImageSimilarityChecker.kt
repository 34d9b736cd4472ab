package gallery

import android.content.Context
import coroutines.AppDispatchers
import kotlinx.coroutines.withContext
import revive.app.feature.gallery.data.model.ImageContent
import java.security.MessageDigest

/**
 * Tells whether photos picked for one AI video are the same picture twice: by URI, or by the same
 * bytes behind different URIs (a SHA-256 of each picture's content).
 */
class ImageSimilarityChecker(
    private val context: Context,
    private val dispatchers: AppDispatchers,
) {
    /** True when two of [images] are the same picture; unreadable pictures are compared by URI only. */
    suspend fun checkSimilarity(images: List<ImageContent>): Boolean = withContext(dispatchers.io) {
        val keys = images.map { content ->
            runCatching {
                val digest = MessageDigest.getInstance("SHA-256")
                context.contentResolver.openInputStream(content.image.uri)!!.use { stream ->
                    val buffer = ByteArray(8192)
                    while (true) {
                        val read = stream.read(buffer)
                        if (read < 0) break
                        digest.update(buffer, 0, read)
                    }
                }
                digest.digest().joinToString("") { "%02x".format(it) }
            }.getOrElse { content.image.uriString }
        }
        keys.toSet().size < keys.size
    }
}
