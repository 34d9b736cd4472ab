package downloadscheduling

import coroutines.AppDispatchers
import downloads.DownloadManager

/**
 * Runs queued downloads (binding 54) through the [downloadManager].
 */
class DownloadScheduler(
    private val downloadManager: DownloadManager,
    private val dispatchers: AppDispatchers
)
