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
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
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
}
