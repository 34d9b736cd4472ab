/*
 * Checks where AnalyticsTracker sends events, using a real AnalyticsModule under Robolectric. Four
 * sinks are observed: Firebase's logged events, the module's local client counts, the remote
 * client's event flow and the external event sender. An All event must reach all four. Default
 * trackEvent and trackScreen must reach Firebase, with the default event also counted locally, but
 * never product analytics.
 */
package analytics

import app.analytics.AnalyticsModule
import app.analytics.screen.AnalyticsScreen
import app.events.ExternalEvent
import app.events.ExternalEventSender
import com.google.firebase.analytics.FirebaseAnalytics
import coroutines.AppDispatchers
import coroutines.CoroutineScopeProvider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AnalyticsTrackerTest {
    private val context = RuntimeEnvironment.getApplication()
    private val dispatchers = AppDispatchers()
    private val sender = ExternalEventSender(dispatchers)
    private val module = AnalyticsModule(context, sender, CoroutineScopeProvider(dispatchers), dispatchers)
    private val tracker = AnalyticsTracker(analyticsModule = module)
    private val firebase = FirebaseAnalytics.getInstance(context)

    private fun firebaseEvents(name: String) = firebase.loggedEvents.filter { it.name == name }

    @Test
    fun anEventForAllReachesEverySink() = runBlocking {
        // The null "none" parameter shows how each sink treats nulls; the external event's params
        // expected below leave it out.
        tracker.logEvent("test_event_all", mapOf("session_id" to tracker.session.id, "count" to 2, "none" to null), AnalyticsDestination.All)

        val logged = firebaseEvents("test_event_all").single()
        // Firebase receives session_id as the session's sessionId, while the external sink below
        // expects session.id.
        assertEquals(tracker.session.sessionId, logged.params!!.getString("session_id"))
        assertEquals(2, logged.params!!.getInt("count"))
        assertEquals(1, module.localClient.eventCount("test_event_all"))
        // Delivery to the remote client is asynchronous, so the test waits up to 5 s for the first
        // emitted list that holds the event.
        val product = withTimeout(5_000) { module.remoteClient.events.first { list -> list.any { it.name == "test_event_all" } } }
        assertEquals(2, product.single { it.name == "test_event_all" }.params["count"])
        val external = withTimeout(5_000) { sender.events.first { it is ExternalEvent.Event && it.name == "test_event_all" } }
        // The map has only two entries, so the null parameter is not passed on to the external
        // sink.
        assertEquals(mapOf("session_id" to tracker.session.id, "count" to 2), (external as ExternalEvent.Event).params)
    }

    @Test
    fun destinationsChooseTheComposite() {
        tracker.trackEvent("test_event_default", emptyMap())
        tracker.trackScreen(AnalyticsScreen.GENERATION)

        assertEquals(1, firebaseEvents("test_event_default").size)
        assertEquals(1, module.localClient.eventCount("test_event_default"))
        // screen views go to Firebase only
        assertTrue(firebaseEvents("screen_view").any { it.params!!.getString("screen_name") == "generation" })
        // A screen view is logged to Firebase but leaves no local count.
        assertEquals(0, module.localClient.eventCount("screen_view"))
        // nothing but an All event reaches product analytics; it delivers in order, so a later
        // All event arriving alone shows the default one never came
        tracker.logEvent("test_marker", emptyMap(), AnalyticsDestination.All)
        // Because the remote client delivers in order, a list holding only test_marker shows the
        // earlier default event never reached it.
        val product = runBlocking { withTimeout(5_000) { module.remoteClient.events.first { l -> l.any { it.name == "test_marker" } } } }
        assertEquals(listOf("test_marker"), product.map { it.name })
    }
}
