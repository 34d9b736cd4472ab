/*
 * Runs one Remote Config fetch through two callbacks. As a task continuation, it checks the
 * installation ID and auth token tasks, runs a FetchHandler fetch and caches any new configs. As a
 * future resolver, it queues a FetchRunnable on a serial executor. The five constructor values are
 * untyped and each callback casts them itself, so a wrong value fails only when that callback
 * runs.
 */
package app.remoteconfig

import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.lifecycle.MutableLiveData
import androidx.work.Tracer
import androidx.work.impl.utils.taskexecutor.SerialExecutor
import app.continuations.ResultMapper
import app.dispatch.FetchRunnable
import app.installations.InstallationAuthToken
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.remoteconfig.FirebaseRemoteConfigClientException
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException
import java.util.Date
import java.util.HashMap

// Shared by two callbacks: each method reads the captured values as its own types.
class RemoteConfigFetch(
    val executor: Any,
    val installationsApi: Any,
    val fetchFuture: Any,
    val fetchExecutor: Any,
    val currentCacheEntry: Any
) : Continuation<Any, Task<*>>,
    CallbackToFutureAdapter.Resolver<Any> {

    override fun then(task: Task<Any>): Task<*> {
        val installationIdTask = installationsApi as Task<*>
        // The ID task is checked before the token task, so when both have failed only the
        // installation ID error is returned.
        if (installationIdTask.isSuccessful) {
            val authTokenTask = fetchFuture as Task<*>
            if (!authTokenTask.isSuccessful) {
                return Tasks.forException<FetchResponse>(
                    FirebaseRemoteConfigClientException("Firebase Installations failed to get installation auth token for fetch.", authTokenTask.exception)
                )
            }
            val handler = executor as FetchHandler
            val apiKey = installationIdTask.result as String
            val result = authTokenTask.result as InstallationAuthToken
            val token = result.token
            return try {
                val fetchResponseAttemptFetchConfig =
                    handler.fetch(apiKey, token, fetchExecutor as Date, currentCacheEntry as HashMap<String, String>)
                // A nonzero status returns the response unchanged. Status 0 first writes the
                // configs to configsCache, then completes with ResultMapper(response, 4) once that
                // write succeeds on the handler's executor.
                if (fetchResponseAttemptFetchConfig.status!=0) Tasks.forResult(fetchResponseAttemptFetchConfig)
                    else handler.configsCache.put(fetchResponseAttemptFetchConfig.configs).onSuccessTask(handler.executor, ResultMapper(fetchResponseAttemptFetchConfig,4))
            } catch (e: FirebaseRemoteConfigException) {
                Tasks.forException<FetchResponse>(e)
            }
        }

        return Tasks.forException<FetchResponse>(
            FirebaseRemoteConfigClientException("Firebase Installations failed to get installation ID for fetch.",
                installationIdTask.exception)
        )
    }

    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any>): Any {
        (executor as SerialExecutor).execute(FetchRunnable(installationsApi as Tracer, fetchFuture as String, fetchExecutor as () -> Unit, currentCacheEntry as MutableLiveData<*>, completer, 1))
        // The completer is passed to the queued runnable, and this method never completes it
        // itself.
        return Unit
    }
}
