package downloads

import coroutines.AppDispatchers
import app.obmetia.prefs.PrefsStore
import downloadsource.GrpcDataSource
import network.NetworkChecker

/**
 * Media downloads (binding 43) from the backend through [dataSource].
 */
class DownloadManager(
    private val dataSource: GrpcDataSource,
    private val prefsStore: PrefsStore,
    private val networkChecker: NetworkChecker,
    private val dispatchers: AppDispatchers
)
