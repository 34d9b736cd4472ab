package crashlytics

import com.google.android.gms.tasks.Task
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

/**
 * Blocking wait for a task that, unlike Tasks.await, may also be called on the main thread
 * (the uncaught-exception handler runs there when the main thread crashes).
 */
object NewOnboardingPromoSubscriptionSource {

    private const val TIMEOUT_SECONDS = 3L

    /**
     * Returns the task's result, or throws its exception wrapped in ExecutionException, or
     * TimeoutException when it does not finish within 3 seconds.
     */
    @JvmStatic
    @Throws(InterruptedException::class, TimeoutException::class, ExecutionException::class)
    fun <T> await(task: Task<T>): T {
        val latch = CountDownLatch(1)
        // The listener runs on the thread that completes the task, not on the main thread, so the
        // main thread can block here.
        task.addOnCompleteListener({ it.run() }) { latch.countDown() }
        if (!latch.await(TIMEOUT_SECONDS, TimeUnit.SECONDS)) {
            throw TimeoutException()
        }
        if (task.isSuccessful) return task.result
        if (task.isCanceled) throw java.util.concurrent.CancellationException("Task is already canceled")
        throw ExecutionException(task.exception)
    }
}
