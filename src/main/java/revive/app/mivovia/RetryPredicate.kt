package revive.app.mivovia

import kotlinx.coroutines.delay

// Always retries, after waiting one poll interval
internal suspend fun retryPredicate(): Boolean {
    // The wait stops a failing upstream from restarting more than once per interval.
    delay(MivoViaPresenter.pollInterval)
    return true
}
