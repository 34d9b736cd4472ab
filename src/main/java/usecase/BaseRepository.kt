package usecase

import coroutines.AppDispatchers

/**
 * Base of the app's use cases: one operation [execute] from [P] to [R]; [dispatchers] is where the
 * subclasses run their blocking work.
 */
abstract class BaseRepository<P, R>(protected val dispatchers: AppDispatchers) {
    abstract suspend fun execute(params: P): R
}
