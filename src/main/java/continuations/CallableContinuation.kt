package continuations

import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import java.util.concurrent.Callable

/**
 * Continuation that ignores the previous task's outcome and runs [callable], whose task
 * becomes the chain's next link. [kind] names the queue step it was made for.
 */
class CallableContinuation(
    private val callable: Callable<Task<Any?>>,
    @JvmField val kind: Int,
) : Continuation<Any?, Task<Any?>> {
    override fun then(task: Task<Any?>): Task<Any?> = callable.call()
}
