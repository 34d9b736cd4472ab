/*
 * Drives PostcardsRepository against a ReviveDatabase and a fake gRPC channel that answers each
 * call with hand-built protobuf bytes. Each test seeds PROCESSING rows and calls checkStatuses. It
 * then checks the returned updates, the stored rows and the flows that the banner and processing
 * list observe. The response bytes are encoded by field number with CodedOutputStream, so their
 * layout must match what the repository's response message parses. The database is closed after
 * each test.
 */
package app.postcards

import com.google.protobuf.CodedOutputStream
import database.DatabaseBuilder
import io.grpc.CallOptions
import io.grpc.ClientCall
import io.grpc.ManagedChannel
import io.grpc.Metadata
import io.grpc.MethodDescriptor
import io.grpc.Status
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import revive.app.core.data.local.ReviveDatabase
import revive.app.core.data.local.entity.postcard.PostcardProcessingStatus
import revive.app.core.data.local.entity.postcard.PostcardStatusEntity

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PostcardsRepositoryTest {
    private val database: ReviveDatabase = DatabaseBuilder.build(RuntimeEnvironment.getApplication())

    @After
    fun close() = database.close()

    /** Answers every GetPostcardStatus call with the bytes in [response]. */
    private class FakeChannel(var response: ByteArray) : ManagedChannel() {
        // Records the full method name of each sent message in order, so a test can check which
        // RPC ran and how many times.
        val requests = mutableListOf<String>()
        // Every call answers on halfClose with the same response whatever the method is, so any
        // RPC the repository makes gets these bytes.
        override fun <Q, R> newCall(method: MethodDescriptor<Q, R>, options: CallOptions): ClientCall<Q, R> =
            object : ClientCall<Q, R>() {
                // Callers must invoke start before halfClose. Otherwise halfClose hits an
                // uninitialized lateinit property.
                private lateinit var listener: Listener<R>
                override fun start(l: Listener<R>, headers: Metadata) { listener = l }
                override fun request(n: Int) {}
                override fun cancel(message: String?, cause: Throwable?) {}
                override fun sendMessage(message: Q) {
                    requests.add(method.fullMethodName)
                    // Marshalling the request runs the method's request marshaller; the resulting
                    // stream is discarded.
                    method.streamRequest(message)
                }
                override fun halfClose() {
                    // Delivers headers, one message, then an OK close, all synchronously on the
                    // thread that calls halfClose.
                    listener.onHeaders(Metadata())
                    // The bytes are parsed with the method's response marshaller, so they must be
                    // a valid encoding of that response type. They are read from the current
                    // [response] on every call, so reassigning it changes later answers.
                    listener.onMessage(method.parseResponse(ByteArrayInputStream(response)))
                    listener.onClose(Status.OK, Metadata())
                }
            }
        override fun authority() = "test"
        override fun shutdown() = this
        override fun isShutdown() = false
        override fun isTerminated() = false
        override fun shutdownNow() = this
        override fun awaitTermination(timeout: Long, unit: TimeUnit) = true
    }

    /**
     * CodedOutputStream buffers its writes, and flush is what moves them into the byte array.
     * Without it the returned array could be empty or partial.
     */
    private fun message(write: CodedOutputStream.() -> Unit): ByteArray {
        val bytes = ByteArrayOutputStream()
        val out = CodedOutputStream.newInstance(bytes)
        out.write()
        out.flush()
        return bytes.toByteArray()
    }

    /**
     * Builds a PROCESSING row started at [start]. Its style id and name come from the id: "a"
     * gives "style-a" and "Style a", the values the expected updates repeat.
     */
    private fun processing(id: String, start: Long) = PostcardStatusEntity(
        id, false, PostcardProcessingStatus.PROCESSING, 0, start, null, null, "style-$id", "Style $id"
    )

    @Test
    fun aCompletedAnswerStoresTheResultAndTheBannerShowsIt() = runBlocking {
        val postcard = message {
            writeString(1, "https://img/1.jpg"); writeString(2, "https://vid/1.mp4"); writeString(3, "1080x1920")
        }
        val expires = message { writeInt64(1, 2_000_000L) }
        // The completed message holds the postcard in field 1 and the expiry in field 2. The reply
        // puts it in field 2, and the expiry's int64 of 2_000_000 is expected back as
        // 2_000_000_000, i.e. times 1000.
        val completed = message { writeByteArray(1, postcard); writeByteArray(2, expires) }
        val channel = FakeChannel(message { writeByteArray(2, completed) })
        val repository = PostcardsRepository(database, channel)
        database.postcardsDao().upsertStatus(processing("a", 1000))

        // Before the check the seeded row is the only processing id; once completed it drops out
        // of the list.
        assertEquals(listOf("a"), repository.observeProcessingIds().first())
        val updates = repository.checkStatuses(listOf("a"))
        assertEquals(listOf(PostcardStatusUpdate.Completed("a", "style-a", "Style a", 1)), updates)
        assertEquals(listOf("postcards.v1.PostcardService/GetPostcardStatus"), channel.requests)
        assertEquals(emptyList<String>(), repository.observeProcessingIds().first())

        val banner = repository.observeBannerData().first()!!.result
        assertEquals("a", banner.requestId)
        assertEquals(PostcardProcessingStatus.COMPLETED, banner.status)
        assertEquals(listOf(PostcardImage("https://img/1.jpg", "https://vid/1.mp4", "1080x1920")), banner.images)
        assertEquals(2_000_000_000L, banner.expirationTimestamp)

        // Once viewed, the completed result no longer feeds the banner, which then emits null.
        repository.markAsViewed(listOf("a"))
        assertNull(repository.observeBannerData().first())

        // The return value is the number of rows removed. A cutoff one below the expiry keeps the
        // row, while a cutoff equal to it removes it along with its postcards, so an expiry equal
        // to the cutoff counts as outdated.
        assertEquals(0, repository.removeOutdatedResults(1_999_999_999L))
        assertEquals(1, repository.removeOutdatedResults(2_000_000_000L))
        assertNull(database.postcardsDao().getStatus("a"))
        assertEquals(emptyList<Any>(), database.postcardsDao().getPostcards("a"))
    }

    @Test
    fun failedAndInProgressAnswersUpdateTheState() = runBlocking {
        // Field 3 carries a failure whose two strings become the reason and message of Failed. The
        // reason is also stored on the row.
        val channel = FakeChannel(message { writeByteArray(3, message { writeString(1, "NSFW"); writeString(2, "Unsafe") }) })
        val repository = PostcardsRepository(database, channel)
        database.postcardsDao().upsertStatus(processing("b", System.currentTimeMillis()))
        database.postcardsDao().upsertStatus(processing("c", System.currentTimeMillis()))

        assertEquals(
            listOf(PostcardStatusUpdate.Failed("b", "style-b", "Style b", "NSFW", "Unsafe")),
            repository.checkStatuses(listOf("b"))
        )
        assertEquals("NSFW", database.postcardsDao().getStatus("b")!!.reason)

        // Field 1 carries progress, and the nested int64 of 90 comes back as a timeToWaitMs of
        // 90_000.
        channel.response = message { writeByteArray(1, message { writeByteArray(1, message { writeInt64(1, 90) }) }) }
        // Asks about "b", already stored as failed, and "c"; the test expects exactly one update
        // back, of the InProgress kind.
        val update = repository.checkStatuses(listOf("b", "c")).single() as PostcardStatusUpdate.InProgress
        assertEquals(90_000L, update.timeToWaitMs)
        val stored = database.postcardsDao().getStatus("c")!!
        // The stored wait is checked against a range rather than an exact value, allowing up to
        // 5_000 ms above the reply's 90_000.
        assertEquals(true, stored.timeToWaitMs in 90_000L..95_000L)

        repository.deleteState("b")
        assertNull(database.postcardsDao().getStatus("b"))
        // With "b" deleted, the banner shows the remaining row "c".
        assertEquals("c", repository.observeBannerData().first()!!.result.id)
    }
}
