package swap

import app.handlers.CompositeHandler
import app.main.AppComponentImpl
import app.main.HiltReviveApplication
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import datasource.SwapDataSource
import domain.FaceMappingInput
import io.grpc.ManagedChannelBuilder
import io.grpc.Status
import io.grpc.StatusRuntimeException
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.runTest
import mediaapi.UploadApi
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import rediffusion.GenerateRequest
import rediffusion.RediffusionRepositoryLegacy
import revive.app.feature.core.data.model.error.ReviveError
import standin.backend.BackendStandIn
import testsupport.resetRemoteConfig
import testsupport.serveRemoteConfig

/** The backend refuses a request naming an image nothing uploaded, on each path of the face flow and for avatars. */
@RunWith(RobolectricTestRunner::class)
class SwapRepositoryTest {
    private val backend = BackendStandIn.start()
    private val channel = ManagedChannelBuilder.forTarget(backend.target).usePlaintext().build()

    @After
    fun stop() {
        channel.shutdownNow()
        backend.close()
        resetRemoteConfig()
    }

    private fun swapImage(livePortrait: Boolean) = runBlocking {
        serveRemoteConfig(mapOf("android_liveportrait_enabled" to livePortrait.toString()))
        FirebaseRemoteConfig.getInstance().fetchAndActivate()
        val component = (RuntimeEnvironment.getApplication() as HiltReviveApplication).generatedComponent() as AppComponentImpl
        SwapRepository(component.createContentConfig(), SwapDataSource(channel), CompositeHandler(channel))
            .swapImage("image-never-uploaded", "101", arrayListOf(FaceMappingInput("face-0", "0")), true)
    }

    @Test
    fun anImageNothingUploadedIsRefused() {
        // The swap service fails the call; the live-portrait call answers an error, a general one to the app.
        val swap = assertThrows(StatusRuntimeException::class.java) { swapImage(livePortrait = false) }
        assertEquals(Status.Code.NOT_FOUND, swap.status.code)
        assertThrows(ReviveError.GeneralError::class.java) { swapImage(livePortrait = true) }
        val avatars = runBlocking {
            RediffusionRepositoryLegacy(channel).generate(GenerateRequest("anime", "female", listOf("image-never-uploaded"), "", "t"))
        }
        assertEquals(Status.Code.NOT_FOUND, (avatars.exceptionOrNull() as StatusRuntimeException).status.code)
    }

    /** A swap the backend still runs after the last of the 20 polls ends in a timeout, that poll too waiting its delay. */
    @Test
    fun aSwapStillRunningAtTheLastPollTimesOut() {
        // Every answer is "retry after 2 s" (the test's clock skips the waits), so all 20 polls fit the 60 s budget.
        val slow = BackendStandIn.start(processingMs = 2_000)
        val slowChannel = ManagedChannelBuilder.forTarget(slow.target).usePlaintext().build()
        val component = (RuntimeEnvironment.getApplication() as HiltReviveApplication).generatedComponent() as AppComponentImpl
        val repository = SwapRepository(component.createContentConfig(), SwapDataSource(slowChannel), CompositeHandler(slowChannel))
        try {
            runTest {
                val image = UploadApi(slowChannel).upload(byteArrayOf(1), "image/jpeg")
                val error = runCatching { repository.swapImage(image, "101", arrayListOf(FaceMappingInput("face-0", "0")), true) }.exceptionOrNull()
                assertTrue("$error", error is ReviveError.TimeOutError)
            }
        } finally {
            slowChannel.shutdownNow()
            slow.close()
        }
    }
}
