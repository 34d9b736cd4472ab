package imageloader

import android.content.Context
import coroutines.AppDispatchers

/**
 * App-private files for picked and processed photos (binding 35).
 */
class StorageManager(
    private val context: Context,
    private val dispatchers: AppDispatchers
)
