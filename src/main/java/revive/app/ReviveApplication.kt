package revive.app

import androidx.hilt.work.HiltWorkerFactory
import androidx.work.Configuration
import app.main.HiltReviveApplication

/**
 * The application. [workerFactory] is set by HiltReviveApplication.onCreate and builds the app's
 * workers for WorkManager.
 */
class ReviveApplication : HiltReviveApplication(), Configuration.Provider {
    lateinit var workerFactory: HiltWorkerFactory

    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().setWorkerFactory(workerFactory).build()
}
