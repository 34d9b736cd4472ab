package app.mivovia

import androidx.lifecycle.Lifecycle
import app.lifecycle.ApplicationLifecycle
import coroutines.AppDispatchers
import preferences.UserPreferences
import revive.app.mivovia.CollectTarget

/**
 * Deletes the AI-video results the backend no longer keeps. MainActivity runs it while started
 * (OutdatedResultsCollector): it watches [lifecycle]'s process state, [test] lets through each
 * return of the app to the foreground, and [removeOutdatedResults] then cleans up on
 * [dispatchers]' io dispatcher. [preferences] is handed in by the graph; this clean-up does not
 * read it.
 */
class RemoveOutdatedMivoViaResultsUseCase(
    private val repository: MivoViaRepository,
    val lifecycle: ApplicationLifecycle,
    val dispatchers: AppDispatchers,
    val preferences: UserPreferences
) : CollectTarget {

    /** True for the process state STARTED, so the clean-up runs once per return to the foreground. */
    override suspend fun test(value: Any?): Boolean = value == Lifecycle.State.STARTED

    /** Removes the results that expired before [now] (epoch ms); returns how many went. */
    suspend fun removeOutdatedResults(now: Long): Int = repository.removeOutdatedResults(now)
}
