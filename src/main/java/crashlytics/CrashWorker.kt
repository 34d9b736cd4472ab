package crashlytics

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.concurrent.Executor

/**
 * Serial queue of the crash reporter: every job is chained to [tail] under [lock], so jobs run
 * one after another, in submission order, on [executor]. As an Executor it queues the same way.
 */
class CrashWorker(@JvmField val executor: Executor) : Executor {
    @JvmField
    val lock = Any()

    @JvmField
    var tail: Task<Any?> = Tasks.forResult(null)

    fun submit(job: Runnable): Task<Any?> = synchronized(lock) {
        // continueWith runs the job whether the previous one failed or not.
        tail = tail.continueWith(executor) { _ ->
            job.run()
            null
        }
        tail
    }

    override fun execute(command: Runnable) {
        submit(command)
    }
}
