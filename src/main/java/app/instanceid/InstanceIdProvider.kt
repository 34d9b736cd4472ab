package app.instanceid

import android.content.Context
import coroutines.CoroutineScopeProvider
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import java.util.UUID

/**
 * A stable id for this installation (binding 7): a random UUID created on first use and kept in
 * app-private shared preferences, so it lives until the app's data is cleared or the app is
 * uninstalled. It is read off the main thread in the application scope as soon as the provider is
 * built; callers suspend until it is ready.
 */
class InstanceIdProvider(context: Context, scope: CoroutineScopeProvider) {

    private val appContext: Context = context.applicationContext ?: context

    private val instanceId: Deferred<String> = scope.async { readOrCreate() }

    /** The installation id; the same value for every call. */
    suspend fun getInstanceId(): String = instanceId.await()

    /** The id that identifies this user to the backend (sent in request headers): the installation id. */
    suspend fun getUserId(): String = getInstanceId()

    private fun readOrCreate(): String {
        val prefs = appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        prefs.getString(KEY_INSTANCE_ID, null)?.let { return it }
        val id = UUID.randomUUID().toString()
        // commit, not apply: the id is returned only once it is on disk, so a crash cannot hand
        // out an id that the next launch would replace.
        prefs.edit().putString(KEY_INSTANCE_ID, id).commit()
        return id
    }

    private companion object {
        const val PREFS_NAME = "instance_id"
        const val KEY_INSTANCE_ID = "instance_id"
    }
}
