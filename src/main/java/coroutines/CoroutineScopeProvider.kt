package coroutines

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlin.coroutines.CoroutineContext

/**
 * The application-wide coroutine scope (binding 5). Singletons launch work here that must outlive
 * any screen (locale refresh, billing updates, analytics). It is never cancelled, and because of
 * the [SupervisorJob] one failing child does not cancel the others.
 */
class CoroutineScopeProvider(dispatchers: AppDispatchers) : CoroutineScope {
    override val coroutineContext: CoroutineContext = SupervisorJob() + dispatchers.io
}
