package contentsource

import android.content.ContentResolver
import android.net.Uri
import android.webkit.MimeTypeMap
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
    /** The MIME type the resolver gives [uri], else (a file: uri) its extension's; empty when neither tells. */
    suspend fun mimeType(uri: Uri): String = withContext(dispatchers.io) {
        runCatching { contentResolver.getType(uri) }.getOrNull()
            ?: MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(uri.toString())).orEmpty()
    }
}
