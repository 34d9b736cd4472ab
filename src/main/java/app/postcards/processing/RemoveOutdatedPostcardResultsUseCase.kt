package app.postcards.processing

import androidx.lifecycle.Lifecycle
import app.lifecycle.ApplicationLifecycle
import app.postcards.PostcardsRepository
import coroutines.AppDispatchers
import preferences.UserPreferences
import watch.WatchTarget

/**
 * Deletes the postcard results the backend no longer keeps, with their postcards and state.
 * MainActivity runs it while started (OutdatedPostcardCleanupLambda): it watches [holder]'s
 * process state, [test] lets through the app's foreground states, and
 * [removeOutdatedResults] then cleans up on [coroutineDispatchers]' background dispatcher.
 * [userPreferences] is handed in by the graph; this clean-up does not read it.
 */
class RemoveOutdatedPostcardResultsUseCase(
    private val postcardsRepository: PostcardsRepository,
    val holder: ApplicationLifecycle,
    val coroutineDispatchers: AppDispatchers,
    val userPreferences: UserPreferences,
) : WatchTarget {

    /**
     * True for a process state in the foreground (STARTED or RESUMED): the clean-up runs on each
     * return to the foreground, also when the collector first sees the process already resumed.
     */
    override suspend fun test(value: Any?): Boolean = (value as? Lifecycle.State)?.isAtLeast(Lifecycle.State.STARTED) == true

    /** Removes the results that expired at or before [now] (epoch ms); returns how many went. */
    suspend fun removeOutdatedResults(now: Long): Int = postcardsRepository.removeOutdatedResults(now)
}
