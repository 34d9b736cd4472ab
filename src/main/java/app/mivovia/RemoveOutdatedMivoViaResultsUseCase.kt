package app.mivovia

import androidx.lifecycle.Lifecycle
import app.lifecycle.ApplicationLifecycle
import coroutines.AppDispatchers
import preferences.UserPreferences
import revive.app.mivovia.CollectTarget

/**
 * Deletes the AI-video results the backend no longer keeps. MainActivity runs it while started
 * (OutdatedResultsCollector): it watches [lifecycle]'s process state, [test] lets through the
 * app's foreground states, and [removeOutdatedResults] then cleans up on
 * [dispatchers]' io dispatcher. [preferences] is handed in by the graph; this clean-up does not
 * read it.
 */
class RemoveOutdatedMivoViaResultsUseCase(
    private val repository: MivoViaRepository,
    val lifecycle: ApplicationLifecycle,
    val dispatchers: AppDispatchers,
    val preferences: UserPreferences
) : CollectTarget {

    /**
     * True for a process state in the foreground (STARTED or RESUMED): the clean-up runs on each
     * return to the foreground, also when the collector first sees the process already resumed.
     */
    override suspend fun test(value: Any?): Boolean = (value as? Lifecycle.State)?.isAtLeast(Lifecycle.State.STARTED) == true

    /** Removes the results that expired before [now] (epoch ms); returns how many went. */
    suspend fun removeOutdatedResults(now: Long): Int = repository.removeOutdatedResults(now)
}
