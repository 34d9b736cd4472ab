package pending

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource

/**
 * A result that completes later; [fail] completes it with an exception. Only the first
 * completion counts.
 */
class PendingResultImpl {
    private val source = TaskCompletionSource<Any?>()

    val task: Task<Any?>
        get() = source.task

    fun complete(value: Any?) {
        source.trySetResult(value)
    }

    fun fail(e: Exception) {
        source.trySetException(e)
    }
}
