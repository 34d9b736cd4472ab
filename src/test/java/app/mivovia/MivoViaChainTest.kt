/*
 * Drives MivoViaRepository against a database built for the test and a hand-written ManagedChannel
 * that answers each GetStatuses call synchronously inside sendMessage, recording the requested
 * ids. The first test seeds two running generations and lets MivoViaPresenter poll while its
 * uiState is collected. It then checks the request, the stored statuses, the success event, the
 * banner and markAsViewed. The second test stores a finished result with checkStatuses, wires the
 * outdated-results chain to an ApplicationLifecycle and moves it to STARTED, after which both
 * result tables must be empty.
 */
package app.mivovia

import aivideo.v1.GenerationState
import aivideo.v1.GetStatusesRequest
import aivideo.v1.GetStatusesResponse
import analytics.AnalyticsTracker
import androidx.lifecycle.Lifecycle
import app.analytics.AnalyticsModule
import app.events.ExternalEventSender
import app.lifecycle.ApplicationLifecycle
import app.mivovia.analytics.MivoViaAnalytics
import com.google.firebase.analytics.FirebaseAnalytics
import coroutines.AppDispatchers
import coroutines.CoroutineScopeProvider
import database.DatabaseBuilder
import generation.InGenerationStatus
import generation.SuccessStatus
import io.grpc.CallOptions
import io.grpc.ClientCall
import io.grpc.ManagedChannel
import io.grpc.Metadata
import io.grpc.MethodDescriptor
import io.grpc.Status
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.delay
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import preferences.UserPreferences
import revive.app.core.data.local.ReviveDatabase
import revive.app.mivovia.MivoViaPresenter
import revive.app.mivovia.SwitchingFlow
import storage.LocalStore

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MivoViaChainTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * A new database for each test instance, closed in close().
     */
    private val database: ReviveDatabase = DatabaseBuilder.build(context)
    private val dispatchers = AppDispatchers()
    /**
     * Each entry is the id list of one GetStatuses request, in call order.
     */
    private val requests = mutableListOf<List<String>>()

    /** Answers GetStatuses: "a" finished, anything else still running; goes through the marshallers. */
    private val channel = object : ManagedChannel() {
        override fun <Req, Resp> newCall(method: MethodDescriptor<Req, Resp>, options: CallOptions) = object : ClientCall<Req, Resp>() {
            // Set in start and read in sendMessage, so a call must be started before it sends.
            lateinit var listener: Listener<Resp>
            override fun start(l: Listener<Resp>, headers: Metadata) { listener = l }
            override fun request(n: Int) = Unit
            override fun cancel(message: String?, cause: Throwable?) = Unit
            override fun sendMessage(message: Req) {
                // The message is serialized and parsed back with the method's own marshallers, so
                // a request that cannot round-trip fails here; the response gets the same
                // treatment below.
                val request = method.parseRequest(method.streamRequest(message)) as GetStatusesRequest
                requests += request.ids
                // Id a comes back as a success with one video; every other id stays in progress
                // with no videos.
                val response = GetStatusesResponse(request.ids.map { id ->
                    if (id == "a") GenerationState(id, GenerationState.STATE_SUCCESS, 0, listOf(GenerationState.Video("img-a", "vid-a", "720p")), "", "", 5_000)
                    else GenerationState(id, GenerationState.STATE_IN_PROGRESS, 30_000, emptyList(), "", "", 0)
                })
                @Suppress("UNCHECKED_CAST")
                val parsed = method.parseResponse(method.streamResponse(response as Resp))
                listener.onMessage(parsed)
                // One message followed by an OK close completes the call, as a unary response
                // does.
                listener.onClose(Status.OK, Metadata())
            }
            override fun halfClose() = Unit
        }
        override fun authority() = "test"
        override fun shutdown() = this
        override fun isShutdown() = false
        override fun isTerminated() = false
        override fun shutdownNow() = this
        override fun awaitTermination(timeout: Long, unit: TimeUnit) = true
    }
    private val repository = MivoViaRepository(database.mivoViaDao(), channel, dispatchers)

    @After
    fun close() = database.close()

    private fun insert(id: String, start: Long) {
        // The VALUES list has no column names, so it must match the column count and order of
        // ai_video_status. The id, the start argument, style-$id and Style $id fill the
        // placeholders in that order.
        database.openHelper.writableDatabase.execSQL(
            "INSERT INTO ai_video_status VALUES (?, 0, 'IN_PROGRESS', 0, 60000, ?, NULL, NULL, ?, ?, NULL)",
            arrayOf(id, start, "style-$id", "Style $id")
        )
    }

    @Test
    fun presenterChecksRunningGenerationsAndStoresResults() = runBlocking {
        insert("a", 1)
        insert("b", 2)
        val tracker = AnalyticsTracker(AnalyticsModule(context, ExternalEventSender(dispatchers), CoroutineScopeProvider(dispatchers), dispatchers))
        val presenter = MivoViaPresenter(repository, MivoViaAnalytics(tracker, 6))
        // Collecting uiState keeps the presenter working. It runs on dispatchers.io so
        // runBlocking's thread stays free, and it is cancelled once the checks have what they
        // need.
        val job = launch(dispatchers.io) { presenter.uiState.collect { } }
        val statuses = withTimeout(10_000) {
            // Waits at most 10 s for the first list that holds a SuccessStatus.
            repository.generations.first { list -> list.any { it is SuccessStatus } }
        }
        val firebase = FirebaseAnalytics.getInstance(context)
        // The event can be logged after the status is stored, so this polls every 20 ms.
        withTimeout(10_000) { while (firebase.loggedEvents.none { it.name == "ai_video_generation_success" }) delay(20) }
        job.cancel()
        // Both running ids went out in one request, in insertion order.
        assertEquals(listOf("a", "b"), requests.first())
        assertEquals(listOf("b"), statuses.filterIsInstance<InGenerationStatus>().map { it.id })
        val event = FirebaseAnalytics.getInstance(context).loggedEvents.single { it.name == "ai_video_generation_success" }
        // content_id carries the style id that insert wrote, style-a.
        assertEquals("style-a", event.params!!.getString("content_id"))
        val banners = repository.observeBannerData().first()
        // The banner is built from the stored result: generation id, style id and title, then the
        // video, image and resolution returned for a.
        assertEquals(MivoViaBanner.Result(MivoViaResult("a", "style-a", "Style a", "vid-a", "img-a", "720p")), banners[0])
        repository.markAsViewed(listOf("vid-a"))
        // After vid-a is marked viewed, the banner list still holds one entry.
        assertEquals(1, repository.observeBannerData().first().size)
    }

    @Test
    fun outdatedResultsGoWhenTheAppIsStarted() = runBlocking {
        insert("a", 1)
        // Calls checkStatuses directly instead of through the presenter, which stores a's success.
        repository.checkStatuses(listOf("a"))  // result expires at 5000 ms
        val lifecycle = ApplicationLifecycle()
        val useCase = RemoveOutdatedMivoViaResultsUseCase(repository, lifecycle, dispatchers, UserPreferences(LocalStore(context)))
        val job = launch(dispatchers.io) {
            // The chain starts from the lifecycle state and the use case and feeds
            // OutdatedResultsRemoval. MivoViaFlowAction catches its errors, and it is collected
            // through a MivoViaResultCollector wrapping a collector that drops every value.
            val filtered = SwitchingFlow(1, lifecycle.state, useCase)
            SwitchingFlow(11, filtered, OutdatedResultsRemoval(useCase, null)).catch(MivoViaFlowAction(4, null))
                .flowOn(dispatchers.io).collect(MivoViaResultCollector(FlowCollector<Any?> { }, 5))
        }
        // Gives the chain 200 ms to start collecting before the state changes.
        delay(200)
        lifecycle.state.value = Lifecycle.State.STARTED
        // Waits at most 10 s until no generation is left.
        withTimeout(10_000) { repository.generations.first { it.isEmpty() } }
        job.cancel()
        val db = database.openHelper.writableDatabase
        // Counted in SQL so the check does not rest on the repository's flows: neither ai_video
        // nor ai_video_result may keep a row.
        assertEquals(0, db.query("SELECT COUNT(*) FROM ai_video").use { it.moveToFirst(); it.getInt(0) })
        assertTrue(db.query("SELECT COUNT(*) FROM ai_video_result").use { it.moveToFirst(); it.getInt(0) } == 0)
    }
}
