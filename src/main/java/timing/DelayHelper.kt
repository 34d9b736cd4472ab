package timing

import kotlin.time.Duration

/** The waits between polls of a result. */
object DelayHelper {
    suspend fun delay(duration: Duration) = kotlinx.coroutines.delay(duration)
}
