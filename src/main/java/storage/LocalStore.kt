package storage

import android.content.Context
import android.content.SharedPreferences
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.conflate

/**
 * Key-value store of the app, backed by one [SharedPreferences] file.
 *
 * One instance is shared (binding 14): UserPreferences, PrefsStore, PreferenceStore,
 * CompositeHandler (auth user), NewContentScheduler and MainViewModel all read and write
 * through it, so a key written through one of them is seen by the others.
 */
class LocalStore(context: Context) {

    private val prefs: SharedPreferences =
        context.applicationContext.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)

    fun getBoolean(key: String, defaultValue: Boolean): Boolean =
        prefs.getBoolean(key, defaultValue)

    fun putBoolean(key: String, value: Boolean) {
        prefs.edit().putBoolean(key, value).apply()
    }

    fun getString(key: String, defaultValue: String?): String? =
        prefs.getString(key, defaultValue)

    /** A null value removes the key. */
    fun putString(key: String, value: String?) {
        if (value == null) remove(key) else prefs.edit().putString(key, value).apply()
    }

    /**
     * Counters such as `result_save_count` are Longs; a value that was stored as an Int is
     * widened instead of throwing ClassCastException.
     */
    fun getLong(key: String, defaultValue: Long): Long =
        when (val value = prefs.all[key]) {
            is Long -> value
            is Int -> value.toLong()
            else -> defaultValue
        }

    /**
     * Writes [value] under [key] with the type it has (`store[key] = true`). Null removes the key;
     * a type SharedPreferences cannot hold is stored as its string form.
     */
    operator fun set(key: String, value: Any?) {
        val editor = prefs.edit()
        when (value) {
            null -> editor.remove(key)
            is Boolean -> editor.putBoolean(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
            is Double -> editor.putFloat(key, value.toFloat())
            is String -> editor.putString(key, value)
            else -> editor.putString(key, value.toString())
        }
        editor.apply()
    }

    private fun remove(key: String) {
        prefs.edit().remove(key).apply()
    }

    /**
     * The string stored under [key] (null when absent): the current value first, then each value
     * written after it. Writes through this store or any other user of the same file are seen.
     */
    fun observeString(key: String): Flow<String?> = callbackFlow {
        val listener = SharedPreferences.OnSharedPreferenceChangeListener { shared, changedKey ->
            // changedKey is null when the whole file was cleared (API 30+).
            if (changedKey == null || changedKey == key) {
                trySend(shared.getString(key, null))
            }
        }
        // Registered before the first read so a write in between is not missed. The prefs hold
        // the listener weakly; this flow keeps it reachable until the collector stops.
        prefs.registerOnSharedPreferenceChangeListener(listener)
        trySend(prefs.getString(key, null))
        awaitClose { prefs.unregisterOnSharedPreferenceChangeListener(listener) }
    }.conflate()

    private companion object {
        const val FILE_NAME = "local_store"
    }
}
