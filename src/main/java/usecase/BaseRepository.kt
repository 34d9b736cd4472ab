package usecase

import coroutines.AppDispatchers

/** A use case run with [params]; [dispatchers] are the app's coroutine dispatchers. */
abstract class BaseRepository<P, R>(protected val dispatchers: AppDispatchers) {
    abstract suspend fun execute(params: P): R
}
