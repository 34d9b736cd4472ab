package avatars

import testsupport.resetRemoteConfig
import testsupport.serveRemoteConfig
import android.content.ContentProvider
import android.content.ContentValues
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import content.KEY_STABLE_DIFFUSION_CATEGORY_ID
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeUp
import android.database.MatrixCursor
import android.net.Uri
import android.provider.MediaStore
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.gallery.ui.AvatarFlow
import billingclient.BillingClientWrapper
import com.android.billingclient.api.PlayStoreStandIn
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import app.obmetia.prefs.PrefsStore
import app.obmetia.model.OngoingGeneration
import grpc.GrpcChannels
import app.obmetia.state.GenerationState
import android.os.Looper
import java.time.Duration
import org.robolectric.Shadows.shadowOf
import io.grpc.ManagedChannelBuilder
import kotlinx.coroutines.runBlocking
import mediaapi.UploadApi
import rediffusion.GenerateRequest
import rediffusion.RediffusionRepositoryLegacy
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import preferences.UserPreferences
import revive.app.MainActivity
import standin.backend.BackendStandIn
import storage.LocalStore

/** The avatars flow from home's avatars item (collection 5 of src/test/resources/backend/standin.json). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class AvatarsFlowTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    /** The device's gallery: four pictures (each a few bytes of its own, see [picture]). */
    class Pictures : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?) =
            MatrixCursor(arrayOf(MediaStore.Images.Media._ID)).apply { (1L..4L).forEach { addRow(arrayOf(it)) } }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<out String>?) = 0
    }

    private val store = LocalStore(RuntimeEnvironment.getApplication())

    private fun picture(id: Int) = byteArrayOf(0xFF.toByte(), 0xD8.toByte(), id.toByte())

    private fun openPack(enabled: Map<String, String> = emptyMap(), toPack: Boolean = true) {
        UserPreferences(store).onboardingFinished = true
        Robolectric.setupContentProvider(Pictures::class.java, MediaStore.AUTHORITY)
        (1..4).forEach { id ->
            shadowOf(RuntimeEnvironment.getApplication().contentResolver)
                .registerInputStreamSupplier(Uri.parse("content://media/external/images/media/$id")) { picture(id).inputStream() }
        }
        // The avatars collection the remote config names: the stand-in's collection 5.
        serveRemoteConfig(mapOf(KEY_STABLE_DIFFUSION_CATEGORY_ID to "5") + enabled)
        FirebaseRemoteConfig.getInstance().fetchAndActivate()
        Robolectric.buildActivity(MainActivity::class.java).setup()
        waitFor { compose.onAllNodesWithText("Trending").fetchSemanticsNodes().isNotEmpty() }
        if (!toPack) return
        repeat(6) {
            if (compose.onAllNodesWithText("Avatars").fetchSemanticsNodes().isEmpty()) compose.onRoot().performTouchInput { swipeUp() }
            compose.waitForIdle()
        }
        // Home's avatars item opens the avatars screen, which lists the packs of that collection.
        compose.onNodeWithContentDescription("anime").performClick()
        waitFor { compose.onAllNodesWithText("AI avatars").fetchSemanticsNodes().isNotEmpty() }
        waitFor { compose.onAllNodesWithContentDescription("anime").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithContentDescription("anime").performClick()
        waitFor { compose.onAllNodesWithText("Create avatars").fetchSemanticsNodes().isNotEmpty() }
    }

    private fun waitFor(condition: () -> Boolean) = compose.waitUntil(10_000, condition)

    /** Waits while the main looper's clock runs (the backend's generations take real time). */
    private fun waitLive(condition: () -> Boolean) {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            if (condition()) return
            Thread.sleep(100)
        }
        throw AssertionError("Condition not met")
    }

    /** From the pack through the tutorial to the selfie gallery, four photos picked, Continue. */
    private fun pickFourPhotos() {
        openPack()
        compose.onNodeWithText("Create avatars").performClick()
        waitFor { compose.onAllNodesWithText("Continue").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Continue").performClick()
        waitFor { compose.onAllNodesWithContentDescription("Photo 4").fetchSemanticsNodes().isNotEmpty() }
        (1..4).forEach { compose.onNodeWithContentDescription("Photo $it").performClick() }
        compose.onNodeWithContentDescription("Picked photo 4").assertExists()
        compose.onNodeWithText("Continue").performClick()
    }

    /** From the pack to the paywall: photos, the terms, gender, Continue. */
    private fun choosePhotosAndGender() {
        pickFourPhotos()
        // A first avatar asks for the terms; the answer is kept and the gallery goes on.
        waitFor { compose.onAllNodesWithText("I agree").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("I agree").performClick()
        waitFor { compose.onAllNodesWithText("Female").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Female").performClick()
        compose.onNodeWithText("Continue").performClick()
        // The paywall sells the pack at the store's price.
        waitFor { compose.onAllNodesWithText("Buy for \$2.99").fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun aSelfieSetFromTheGalleryTakesAPaidPackToThePaywallNotToAGeneration() {
        choosePhotosAndGender()
        compose.onNodeWithText("Buy for \$2.99").performClick()
        waitFor { compose.onAllNodesWithText("The purchase was not completed.").fetchSemanticsNodes().isNotEmpty() }
        // Closing returns the unpaid result to the gender screen, which starts nothing.
        compose.onNodeWithText("Close").performClick()
        waitFor { compose.onAllNodesWithText("Who is in the photos?").fetchSemanticsNodes().isNotEmpty() }
        assertEquals(emptyList<Any>(), PrefsStore(store).readList())
    }

    private fun channel() = ManagedChannelBuilder.forTarget(backend.target).usePlaintext().build()

    private fun rediffusion() = RediffusionRepositoryLegacy(channel())

    /** A selfie set the app uploaded earlier: the upload's id. */
    private fun uploadedSelfie() = runBlocking { UploadApi(channel()).upload(picture(1), "image/jpeg") }

    @Test
    fun aPaidSelfieSetBecomesAGenerationWhosProgressThePackShowsUntilItsResult() {
        choosePhotosAndGender()
        PlayStoreStandIn.markPaid(AvatarFlow.PACK_SKU)
        compose.onNodeWithText("Buy for \$2.99").performClick()
        // The purchase's token reached the gender screen, which started the generation; the pack shows it.
        waitFor { compose.onAllNodesWithText("Your avatars are being made", substring = true).fetchSemanticsNodes().isNotEmpty() }
        assertEquals(GenerationState.PROGRESS, PrefsStore(store).readList().single().state)
        assertTrue(PrefsStore(store).readList().single().packId.isNotEmpty())
        // The purchase was consumed: the store holds no pack purchase any more.
        val client = BillingClientWrapper(RuntimeEnvironment.getApplication(), GlobalScope, Dispatchers.IO, {}, { 0L })
        assertEquals(emptyList<Any>(), runBlocking { client.connect(); client.queryPurchases("inapp").purchasesList })
        waitLive { compose.onAllNodesWithContentDescription("Avatar 1").fetchSemanticsNodes().isNotEmpty() }
        assertEquals(GenerationState.COMPLETED, PrefsStore(store).readList().single().state)
        // The selfies went up before the generation, whose trained model shows the first of them.
        val model = runBlocking { rediffusion().fetchUserModels(true).getOrThrow() }.single()
        assertArrayEquals(picture(1), backend.media.uploaded(model.previewUrl.substringAfterLast('/')))
        compose.onNodeWithContentDescription("Avatar 1").performClick()
        waitFor { compose.onAllNodesWithContentDescription("Your avatar").fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun aRecentSetChosenInTheSheetReturnsToThePack() {
        // An earlier upload: the backend trained a model from it.
        runBlocking { rediffusion().generate(GenerateRequest("fantasy", "female", listOf(uploadedSelfie()), "", "t")).getOrThrow() }
        openPack()
        compose.onNodeWithText("Create avatars").performClick()
        waitFor { compose.onAllNodesWithText("Use an earlier photo set?").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Upload new photos").performClick()
        // The pack got the sheet's answer and went on to the selfie tutorial.
        waitFor { compose.onAllNodesWithText("How to take good selfies").fetchSemanticsNodes().isNotEmpty() }
    }

    /**
     * Restarts the backend with generations taking [processingMs], starts one of the anime pack and
     * stores it in [state] as the app does.
     */
    private fun storeAnimeGeneration(processingMs: Long, state: GenerationState) {
        backend.close()
        backend = BackendStandIn.start(processingMs = processingMs).also { System.setProperty(GrpcChannels.TARGET_PROPERTY, it.target) }
        val generation = runBlocking { rediffusion().generate(GenerateRequest("anime", "female", listOf(uploadedSelfie()), "", "t")).getOrThrow() }
        PrefsStore(store).add(OngoingGeneration(generation.rediffusionId, "anime", "Anime", "", state, System.currentTimeMillis() + processingMs))
    }

    /** A generation that finished while the pack was closed shows its result card and avatars when the pack opens. */
    @Test
    fun aPackOpenedAfterItsGenerationFinishedShowsTheAvatars() {
        storeAnimeGeneration(processingMs = 0L, GenerationState.COMPLETED)
        openPack()
        waitFor { compose.onAllNodesWithContentDescription("Avatar 4").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("4 avatars").assertExists()
        compose.onNodeWithContentDescription("First avatar from pack").performClick()
        waitFor { compose.onAllNodesWithContentDescription("Your avatar").fetchSemanticsNodes().isNotEmpty() }
    }

    /** Home's banner of a running generation opens its pack (by the pack's style id), which shows the generation. */
    @Test
    fun aRunningGenerationsHomeBannerOpensItsPack() {
        storeAnimeGeneration(processingMs = 600_000L, GenerationState.PROGRESS)
        openPack(enabled = mapOf("android_avatars_enabled" to "true"), toPack = false)
        waitFor { compose.onAllNodesWithText("Creating avatars: Anime").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Creating avatars: Anime").performClick()
        waitFor { compose.onAllNodesWithText("Your avatars are being made", substring = true).fetchSemanticsNodes().isNotEmpty() }
    }

    // One backend per test, so no test sees another's photo sets.
    private lateinit var backend: BackendStandIn

    @Before
    fun startBackend() {
        backend = BackendStandIn.startForApp()
    }

    @After
    fun stopBackend() {
        backend.close()
        PlayStoreStandIn.reset()
        resetRemoteConfig()
    }
}
