// Stand-in for Firebase Analytics (com.google.firebase:firebase-analytics, an outside service not on the class path): it keeps the logged events, user id and user properties in memory and writes each to Logcat.
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle
import android.util.Log

/**
 * Only the members the app calls: [getInstance], [logEvent], [setUserId], [setUserProperty].
 * Like the real SDK there is one instance per process.
 */
class FirebaseAnalytics private constructor() {

    /** One logged event: its name and a copy of its parameters. */
    data class LoggedEvent(val name: String, val params: Bundle?)

    private val events = mutableListOf<LoggedEvent>()
    private val properties = linkedMapOf<String, String?>()

    /** The user id last set, or null. */
    @Volatile
    var userId: String? = null
        private set

    /** The events logged so far, oldest first. */
    val loggedEvents: List<LoggedEvent>
        get() = synchronized(events) { events.toList() }

    /** The user properties set so far (a null value clears a property, as in the SDK). */
    val userProperties: Map<String, String?>
        get() = synchronized(properties) { LinkedHashMap(properties) }

    fun logEvent(name: String, params: Bundle?) {
        synchronized(events) { events += LoggedEvent(name, params?.let { Bundle(it) }) }
        Log.d(TAG, "logEvent $name $params")
    }

    fun setUserId(id: String?) {
        userId = id
        Log.d(TAG, "setUserId $id")
    }

    fun setUserProperty(name: String, value: String?) {
        synchronized(properties) { if (value == null) properties.remove(name) else properties[name] = value }
        Log.d(TAG, "setUserProperty $name=$value")
    }

    companion object {
        private const val TAG = "FirebaseAnalytics"

        @Volatile
        private var instance: FirebaseAnalytics? = null

        @JvmStatic
        fun getInstance(context: Context): FirebaseAnalytics =
            instance ?: synchronized(this) { instance ?: FirebaseAnalytics().also { instance = it } }
    }
}
