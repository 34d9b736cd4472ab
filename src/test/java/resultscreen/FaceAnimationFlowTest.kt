/*
 * Runs the face-animation screens in MainActivity. BackendStandIn answers after a 100 ms
 * processing time, PlayStoreStandIn handles purchases and remote config is served per test. Tests
 * reach screens by navigating route strings or destination routes. Several tests seed ResultCache
 * with a ProcessingResult or a finished animation so a screen can load it without going through
 * the picker. Finished animations land in ResultCache.animations, and assertMadeFromTheUpload
 * compares them with the bytes the content resolver served. That map is cleared after every test
 * along with the backend, purchases and remote config, since a leftover entry would break its
 * single() lookup.
 */
package resultscreen

import testsupport.navController
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.flow.retry.SubscriptionManager
import app.main.AppComponentImpl
import app.main.HiltReviveApplication
import app.navigation.destinations.ImageProcessingScreenDestination
import app.navigation.destinations.ProfileDestination
import app.navigation.destinations.ResultScreenDestination
import app.preview.state.ResultCache
import com.android.billingclient.api.PlayStoreStandIn
import face.FaceSource
import java.io.ByteArrayOutputStream
import java.io.File
import java.time.Duration
import kotlinx.coroutines.runBlocking
import paywallconfig.PaywallConfig
import paywallconfig.PaywallProduct
import revive.app.core.ui.model.util.BoundingBox
import revive.app.core.ui.model.util.Point
import revive.app.feature.preview.presentation.model.ImageProcessingScreenArguments
import revive.app.feature.preview.presentation.model.ProcessingResult
import revive.app.feature.result.domain.model.Animate
import revive.app.feature.result.presentation.model.ActorOrder
import revive.app.feature.result.presentation.model.AnimateResultArguments
import revive.app.feature.result.presentation.model.ResultScreenNavArgs
import revive.app.feature.result.presentation.model.FaceUiModel
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import preferences.UserPreferences
import revive.app.MainActivity
import standin.backend.BackendStandIn
import storage.LocalStore
import testsupport.resetRemoteConfig
import testsupport.serveRemoteConfig

/**
 * A free user animates a gallery photo from the face animation screen: place-face, processing
 * (the photo goes up to the backend stand-in, then its swap service or, with
 * `android_liveportrait_enabled`, its live-portrait call animates it by the upload's id), the
 * result with its watermark; leaving asks the exit sheet, whose choice closes the result; the
 * photo then shows on Profile.
 */
@RunWith(RobolectricTestRunner::class)
class FaceAnimationFlowTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private lateinit var backend: BackendStandIn

    @Before
    fun startBackend() {
        System.setProperty(BackendStandIn.PROCESSING_MS_PROPERTY, "100")
        backend = BackendStandIn.startForApp()
    }

    @After
    fun stopBackend() {
        backend.close()
        PlayStoreStandIn.reset()
        resetRemoteConfig()
        ResultCache.animations.clear()
    }

    /** A photo of the device's: a JPEG of [color] the content resolver serves at [uri]. */
    private fun devicePhoto(uri: String, color: Int): ByteArray {
        // Builds a 60×80 solid-colour bitmap and compresses it as JPEG at quality 90. The returned
        // bytes are exactly what the resolver serves, so they can be compared with the upload.
        val bitmap = Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
        val jpeg = ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }.toByteArray()
        // A supplier hands out a fresh stream on every open, so the app can read the photo more
        // than once, first for its size and then for the upload.
        shadowOf(RuntimeEnvironment.getApplication().contentResolver).registerInputStreamSupplier(Uri.parse(uri)) { jpeg.inputStream() }
        return jpeg
    }

    /** The finished animation's video names the upload it was made from, which holds [photo]'s bytes. */
    private fun assertMadeFromTheUpload(photo: ByteArray) {
        // single() fails unless exactly one animation has finished. The video URI's image query
        // parameter is the upload id, which is looked up in backend.media.
        val video = ResultCache.animations.values.single().uri
        assertArrayEquals(photo, backend.media.uploaded(video.getQueryParameter("image")!!))
    }

    /** Waits while the main looper's clock runs (the swap service's retry waits are whole seconds). */
    private fun ComposeTestRule.waitLive(text: String) {
        // Runs up to 150 rounds, each advancing the looper clock by 200 ms and then sleeping 50 ms
        // of real time. That gives 30 s of looper time and at least 7.5 s of wall time before it
        // fails.
        repeat(150) {
            // idleFor moves the paused main looper's clock forward, so delayed retries fire
            // without waiting in real time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            if (count(text) > 0) return
            Thread.sleep(50)
        }
        throw AssertionError("\"$text\" not shown")
    }

    @Test
    fun aGalleryPhotoBecomesAWatermarkedResultAndTheExitSheetClosesIt() {
        val app = RuntimeEnvironment.getApplication()
        UserPreferences(LocalStore(app)).onboardingFinished = true
        val photo = Uri.parse("content://media/external/images/media/42")
        val jpeg = devicePhoto(photo.toString(), android.graphics.Color.RED)

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        compose.waitForIdle()
        // runOnIdle performs the navigation on the UI thread once composition is idle.
        compose.runOnIdle { navController(activity.lifecycle).navigate("face_animation_feature_screen") }
        compose.waitUntilShown("Smile")

        compose.onNodeWithText("Choose photo").performClick()

        compose.waitForIdle()
        // Earlier requests (the notification permission) come first; the gallery's is the last.
        val picker = generateSequence { shadowOf(activity).nextStartedActivityForResult }
            .map { it.intent }.first { it.action == Intent.ACTION_GET_CONTENT }
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, Intent().setData(photo))

        // Enabled once the photo's size has been read through the content resolver.
        compose.waitUntil(10_000) { compose.onAllNodes(hasText("Use this face") and isEnabled()).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Use this face").performClick()

        // The watermark text shows only on a free user's result. waitLive is needed because
        // processing waits on the main looper's clock.
        compose.waitLive("Made with Revive")
        assertMadeFromTheUpload(jpeg)
        compose.onNodeWithText("Share").assertExists()
        compose.onNodeWithText("Remove watermark").assertExists()

        // Back opens the exit sheet rather than leaving directly. After Exit, Share must disappear
        // within 5 s and the feature screen's title must be back.
        compose.onNodeWithText("Back").performClick()
        compose.waitUntilShown("Exit")
        compose.onNodeWithText("Exit").performClick()
        compose.waitUntil(5_000) { compose.count("Share") == 0 }
        compose.onNodeWithText("Face animation").assertExists()

        // The photo is among Profile's "Your photos" (the newest is the avatar).
        compose.runOnIdle { navController(activity.lifecycle).navigate(ProfileDestination.INSTANCE.route) }
        compose.waitUntil(5_000) { compose.onAllNodes(hasContentDescription("Your avatar")).fetchSemanticsNodes().isNotEmpty() }
    }

    /** The feature screen lists each collection's motions past its first page (Trending's 7th and 8th). */
    @Test
    fun theFeatureScreenListsEveryPageOfTheCollections() {
        UserPreferences(LocalStore(RuntimeEnvironment.getApplication())).onboardingFinished = true
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        compose.waitForIdle()
        compose.runOnIdle { navController(activity.lifecycle).navigate("face_animation_feature_screen") }
        compose.waitUntilShown("Smile")
        // Fails if Surprise never appears in the scrollable list, which is how this test checks
        // that later pages were loaded.
        compose.onNode(hasScrollAction()).performScrollToNode(hasText("Surprise"))
    }

    /** A pro user's processed photo becomes a result without the watermark, here through the live-portrait call. */
    @Test
    fun aProUsersResultHasNoWatermark() {
        val app = RuntimeEnvironment.getApplication()
        UserPreferences(LocalStore(app)).onboardingFinished = true
        // Served before the activity starts, so the live-portrait call is taken in place of the
        // swap service.
        serveRemoteConfig(mapOf("android_liveportrait_enabled" to "true"))
        val photo = devicePhoto("content://media/external/images/media/7", android.graphics.Color.BLUE)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val subscriptions = ((app as HiltReviveApplication).generatedComponent() as AppComponentImpl)
            .subscriptionManagerProvider.get() as SubscriptionManager
        runBlocking {
            // markPaid comes before beginPurchaseFlow and purchase, so the store answers the
            // purchase as paid.
            val item = subscriptions.loadSubscriptions(PaywallConfig(variantName = "v1", type = "slider_paywall", subscriptions = listOf(PaywallProduct("revive.sub.weekly")))).first()
            PlayStoreStandIn.markPaid(item.sku)
            subscriptions.beginPurchaseFlow(item)
            subscriptions.purchase(activity, item.productDetails, "RemoveAds")
        }
        // Waits until the subscription state reports pro before processing starts, so the result
        // is made for a pro user.
        compose.waitUntil(10_000) { subscriptions.state.value.isPro }

        val face = FaceUiModel("f", ActorOrder.Selected(0), box, box, false, false, FaceSource.MANUAL, 0f)
        // The cached result's id and image URI match the photo registered above, and the route
        // below passes that same id so the processing screen finds the entry in ResultCache.
        ResultCache.put(ProcessingResult("pro-1", 60, 80, "content://media/external/images/media/7", listOf(face), false, 1))
        compose.runOnIdle {
            navController(activity.lifecycle).navigate(
                ImageProcessingScreenDestination.toRoute(ImageProcessingScreenArguments.Animate.PerformAnimate("pro-1", 101, 1)).route,
            )
        }
        // Allows up to 20 s here, twice waitUntilShown's default.
        compose.waitUntilShown("Share", 20_000)
        compose.onNodeWithText("Made with Revive").assertDoesNotExist()
        assertMadeFromTheUpload(photo)
    }

    /** The result screen loads its stored result: an animation made without the watermark shows none, even to a free user. */
    @Test
    fun theResultScreenShowsTheWatermarkOfItsStoredAnimation() {
        UserPreferences(LocalStore(RuntimeEnvironment.getApplication())).onboardingFinished = true
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val video = Uri.parse("https://cdn/clean-1.mp4")
        ResultCache.put(ProcessingResult("clean-1", 60, 80, "content://media/external/images/media/8", emptyList(), false, 1))
        // Seeds a finished animation for clean-1 whose file path does not exist. Only what the
        // result screen displays from this stored entry is checked.
        ResultCache.animations["clean-1"] = Animate.Result(File("/none/clean-1.mp4"), video, false, null)
        val args = AnimateResultArguments(101, 1, "clean-1", File("/none/clean-1.mp4"), video, video, null)
        compose.runOnIdle { navController(activity.lifecycle).navigate(ResultScreenDestination(ResultScreenNavArgs(args, null, null)).route) }
        compose.waitUntilShown("Share")
        compose.onNodeWithText("Made with Revive").assertDoesNotExist()
    }

    /** A downloaded animation opened with tools: the tools reach the screen, and Share hands the file on as a content URI. */
    @Test
    fun aDownloadedResultKeepsItsToolsAndSharesItsFileAsContent() {
        val app = RuntimeEnvironment.getApplication()
        UserPreferences(LocalStore(app)).onboardingFinished = true
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Creates results/kept-1.mp4 in the cache directory with 8 zero bytes, so a real file
        // exists for Share to hand on.
        val file = File(app.cacheDir, "results/kept-1.mp4").apply { parentFile!!.mkdirs(); writeBytes(ByteArray(8)) }
        val video = Uri.parse("https://cdn/kept-1.mp4")
        ResultCache.put(ProcessingResult("kept-1", 60, 80, "content://media/external/images/media/9", emptyList(), false, 1))
        ResultCache.animations["kept-1"] = Animate.Result(file, video, false, null)
        val nav = navController(activity.lifecycle)
        val args = AnimateResultArguments(101, 1, "kept-1", file, video, video, null)
        compose.runOnIdle { nav.navigate(ResultScreenDestination(ResultScreenNavArgs(args, null, arrayListOf("blur", "sky"))).route) }
        compose.waitUntilShown("Share")
        // argsFrom decodes the current back stack entry's arguments, confirming the tools list
        // survived route encoding, in order.
        assertEquals(listOf("blur", "sky"), ResultScreenDestination.argsFrom(nav.currentBackStackEntry!!.arguments).tools)
        compose.onNodeWithText("Share").performClick()
        compose.waitForIdle()
        // Skips earlier started activities and takes the first chooser. The wrapped send intent's
        // stream must have the content scheme.
        val send = generateSequence { shadowOf(activity).nextStartedActivity }.first { it.action == Intent.ACTION_CHOOSER }
        assertEquals("content", send.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!.scheme)
    }

    private val box = BoundingBox(Point(0.3f, 0.3f), Point(0.4f, 0.4f))

    /**
     * Counts nodes with exactly this text. Zero is a valid answer, unlike onNodeWithText, so it
     * works as a polling condition.
     */
    private fun ComposeTestRule.count(text: String) = onAllNodes(hasText(text)).fetchSemanticsNodes().size

    /**
     * Defaults to 10 s, and fails with the rule's timeout error if the text never shows.
     */
    private fun ComposeTestRule.waitUntilShown(text: String, timeoutMs: Long = 10_000) = waitUntil(timeoutMs) { count(text) > 0 }

}
