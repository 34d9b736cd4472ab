package coroutines

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * The app's coroutine dispatchers, one instance per application (binding 1). Classes take it
 * instead of naming [Dispatchers] so a test can hand in its own dispatcher.
 */
class AppDispatchers(
    /** Blocking work: disk, database, network and billing calls. */
    val io: CoroutineDispatcher = Dispatchers.IO
) {
    /**
     * The background dispatcher the older call form names. It is [io]: the two twin
     * outdated-results use cases read `dispatcher` and `io` for the same clean-up work.
     */
    val dispatcher: CoroutineDispatcher
        get() = io
}
