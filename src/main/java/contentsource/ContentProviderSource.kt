package contentsource

import android.content.ContentResolver
import android.net.Uri
import coroutines.AppDispatchers
import kotlinx.coroutines.withContext
import mapper.UriMapper

/**
 * Media metadata read through the [contentResolver] (binding 38).
 */
class ContentProviderSource(
    private val contentResolver: ContentResolver,
    private val uriMapper: UriMapper,
    private val dispatchers: AppDispatchers
) {
    /** The MIME type the resolver gives [uri]; empty when it gives none (a file: uri) or cannot tell. */
    suspend fun mimeType(uri: Uri): String = withContext(dispatchers.io) { runCatching { contentResolver.getType(uri) }.getOrNull().orEmpty() }
}
