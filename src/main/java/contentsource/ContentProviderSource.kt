package contentsource

import android.content.ContentResolver
import coroutines.AppDispatchers
import mapper.UriMapper

/**
 * Media metadata read through the [contentResolver] (binding 38).
 */
class ContentProviderSource(
    private val contentResolver: ContentResolver,
    private val uriMapper: UriMapper,
    private val dispatchers: AppDispatchers
)
