package app.analytics.clients

import android.content.Context
import android.os.Bundle
import androidx.core.os.bundleOf
import com.google.firebase.analytics.FirebaseAnalytics
import coroutines.AppDispatchers
import coroutines.CoroutineScopeProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * A remote analytics destination. Every event, user id and user property that reaches it is kept
 * in [events] / [userId] / [userProperties], in arrival order.
 *
 * - Built with a context it is the Firebase Analytics sink: each call goes straight on to
 *   [firebaseAnalytics] (events as a Bundle of their non-null parameters).
 * - Built with a scope and dispatchers it is the product-analytics sink: calls are queued and
 *   delivered one after another on the io dispatcher of the application scope, so the caller
 *   never waits; they still arrive in call order.
 */
class AnalyticsSink private constructor(
    private val firebase: FirebaseAnalytics?,
    private val scope: CoroutineScope?,
) : AnalyticsClient {

    constructor(context: Context) : this(FirebaseAnalytics.getInstance(context), null)

    constructor(coroutineScope: CoroutineScopeProvider, dispatchers: AppDispatchers) :
        this(null, CoroutineScope(coroutineScope.coroutineContext + dispatchers.io))

    private val queue: Channel<() -> Unit>? = scope?.let { s ->
        Channel<() -> Unit>(Channel.UNLIMITED).also { ch -> s.launch { for (delivery in ch) delivery() } }
    }

    private val _events = MutableStateFlow<List<AnalyticsEvent>>(emptyList())
    private val _userProperties = MutableStateFlow<Map<String, String>>(emptyMap())

    /** The events delivered so far, oldest first. */
    val events: StateFlow<List<AnalyticsEvent>> = _events.asStateFlow()

    /** The user properties delivered so far. */
    val userProperties: StateFlow<Map<String, String>> = _userProperties.asStateFlow()

    @Volatile
    var userId: String? = null
        private set

    /** The Firebase Analytics instance of the Firebase sink (the one built with a context). */
    val firebaseAnalytics: FirebaseAnalytics
        get() = firebase ?: throw IllegalStateException("the product-analytics sink has no Firebase Analytics")

    private fun deliver(block: () -> Unit) {
        val q = queue
        if (q == null) block() else q.trySend(block)
    }

    override fun setUserId(userId: String): AnalyticsClient {
        deliver {
            this.userId = userId
            firebase?.setUserId(userId)
        }
        return this
    }

    override fun setUserProperty(name: String, value: String?): AnalyticsClient {
        deliver {
            _userProperties.update { if (value == null) it - name else it + (name to value) }
            firebase?.setUserProperty(name, value)
        }
        return this
    }

    override fun trackEvent(name: String, params: Map<String, Any?>): AnalyticsClient {
        val event = AnalyticsEvent(name, params.toMap())
        deliver {
            _events.update { it + event }
            firebase?.logEvent(name, toBundle(params))
        }
        return this
    }

    private fun toBundle(params: Map<String, Any?>): Bundle =
        bundleOf(*params.filterValues { it != null }.map { (k, v) ->
            // Firebase takes strings and numbers; other values go as their text.
            k to when (v) {
                is String, is Int, is Long, is Double, is Float, is Boolean -> v
                is Enum<*> -> v.name
                else -> v.toString()
            }
        }.toTypedArray())
}
