package mivovia.gallery.processing

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.database.MatrixCursor
import android.net.Uri
import android.provider.MediaStore
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.navigation.NavController
import app.main.HiltReviveApplication
import app.flow.retry.SubscriptionManager
import app.main.AppComponentImpl
import app.navigation.destinations.MivoViaFeatureDestination
import billing.isPremium
import com.android.billingclient.api.PlayStoreStandIn
import contentsource.ContentSource
import java.io.ByteArrayInputStream
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import paywallconfig.PaywallConfig
import paywallconfig.PaywallProduct
import preferences.UserPreferences
import revive.app.MainActivity
import standin.backend.BackendStandIn
import storage.LocalStore
import testsupport.navController

/**
 * "Make video" in the AI-video gallery, from the app's start: the face check of the two photos of
 * the backend stand-in's two-face style "Hug" (the ML Kit stand-in finds one face in each) opens
 * the wrong-photo sheet; a file that is not a photo shows the error line until another photo
 * replaces it; the paywall opened by "All photos" hands its answer back to the gallery.
 */
@RunWith(RobolectricTestRunner::class)
class MivoViaGalleryTest {
    /**
     * The rule is empty because openHug builds the activity.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app = RuntimeEnvironment.getApplication()
    private lateinit var activity: MainActivity
    /**
     * Assigned by openHug; reading them before openHug has run throws.
     */
    private lateinit var nav: NavController

    @Before
    fun devicePhotos() {
        // Registers DevicePictures under the MediaStore authority so that the gallery's queries
        // reach it.
        Robolectric.setupContentProvider(DevicePictures::class.java, MediaStore.AUTHORITY)
        photo(41, PNG_2X2)
        photo(42, PNG_2X2)
    }

    @Test
    fun aTwoFaceStyleWhosePhotosShowOneFaceOpensTheWrongPhotoSheet() {
        openHug(grant = true)
        pickBothPhotos()
        compose.onNode(hasText("Make video")).performClick()
        waitFor { count("This photo does not work") > 0 }
    }

    /** Native graphics decodes as a device does: photo 2 has a PNG's header and size, but its pixel data is garbage. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aFileThatIsNotAPhotoShowsTheError() {
        // Works on a copy so the shared PNG_2X2 array stays intact for other tests. Bytes 41
        // through 57 become 0x55 before photo 42 is registered again.
        photo(42, PNG_2X2.copyOf().apply { fill(0x55, 41, 58) })
        openHug(grant = true)
        pickBothPhotos()
        compose.onNode(hasText("Make video")).performClick()
        // runCatching turns a failed scroll into false, so the wait keeps polling until the error
        // line is in the list.
        waitFor { runCatching { compose.onNode(hasScrollAction()).performScrollToNode(hasText("This photo could not be read", substring = true)) }.isSuccess }
        // The error keeps the user on the gallery route rather than moving on.
        assertEquals("ai_video_gallery_screen/{style}/{contentSource}?category={category}", nav.currentDestination?.route)
        // A good photo replacing it (into the marked second slot) clears the line.
        tapDevicePhoto(1)
        // With isFailure, the wait ends once no node with the error text can be scrolled to.
        waitFor { runCatching { compose.onNode(hasScrollAction()).performScrollToNode(hasText("This photo could not be read", substring = true)) }.isFailure }
    }

    @Test
    fun aSubscribersPaywallAnswerShowsTheDevicePhotos() {
        // Unlike the other paywall test, no photo permission is granted here.
        openHug(grant = false)
        compose.onNode(hasScrollAction()).performScrollToNode(hasText("All photos"))
        compose.onNode(hasText("All photos")).performClick()
        waitFor { nav.currentDestination?.route == "subscription_screen/{source}?payload={payload}" }
        subscribe()
        waitFor { count("Close") > 0 }
        compose.onNode(hasText("Close")).performClick()
        waitFor { runCatching { compose.onNode(hasScrollAction()).performScrollToNode(hasContentDescription("Device photo 1")) }.isSuccess }
    }

    /** The device photos are listed again when the paywall opened from "All photos" closes unpaid. */
    @Test
    fun theDevicePhotosStayAfterThePaywallCloses() {
        openHug(grant = true)
        // The device photos must be listed before the paywall opens, so the final wait shows that
        // they came back.
        waitFor { runCatching { compose.onNode(hasScrollAction()).performScrollToNode(hasContentDescription("Device photo 1")) }.isSuccess }
        compose.onNode(hasScrollAction()).performScrollToNode(hasText("All photos"))
        compose.onNode(hasText("All photos")).performClick()
        waitFor { nav.currentDestination?.route == "subscription_screen/{source}?payload={payload}" }
        waitFor { count("Close") > 0 }
        compose.onNode(hasText("Close")).performClick()
        waitFor { runCatching { compose.onNode(hasScrollAction()).performScrollToNode(hasContentDescription("Device photo 1")) }.isSuccess }
    }

    private fun openHug(grant: Boolean) {
        if (grant) shadowOf(app).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES)
        UserPreferences(LocalStore(app)).onboardingFinished = true
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        compose.waitForIdle()
        // nav is looked up only after the first idle, once the activity has composed.
        nav = navController(activity.lifecycle)
        // Navigation runs on the idle UI thread and goes straight to the feature destination with
        // the HOME content source.
        compose.runOnIdle { nav.navigate(MivoViaFeatureDestination(3L, ContentSource.HOME).route) }
        waitFor { count("Hug") > 0 }
        compose.onNode(hasText("Hug")).performClick()
        // The gallery counts as ready once a scrollable node exists.
        waitFor { compose.onAllNodes(hasScrollAction()).fetchSemanticsNodes().isNotEmpty() }
    }

    /** Device photo 1 into the first slot; a tap on the second slot, then device photo 2 into it. */
    private fun pickBothPhotos() {
        tapDevicePhoto(1)
        waitFor { count("Photos added: 1 of 2") > 0 }
        // The second slot has to be tapped before device photo 2 is chosen, so that the photo goes
        // into it.
        compose.onNode(hasScrollAction()).performScrollToNode(hasContentDescription("add photo icon"))
        compose.onNode(hasContentDescription("add photo icon")).performClick()
        tapDevicePhoto(2)
        compose.onNode(hasScrollAction()).performScrollToNode(hasText("Make video"))
        // Make video only counts once it is enabled, which here means both slots are filled.
        waitFor { compose.onAllNodes(hasText("Make video") and isEnabled()).fetchSemanticsNodes().isNotEmpty() }
    }

    private fun tapDevicePhoto(n: Int) {
        val photo = hasContentDescription("Device photo $n")
        // The device photo list loads asynchronously, so scrolling to the photo is retried until
        // it succeeds.
        waitFor { runCatching { compose.onNode(hasScrollAction()).performScrollToNode(photo) }.isSuccess }
        compose.onNode(photo).performClick()
    }

    /** The test's own purchase in the store stand-in, through the app's subscription manager. */
    private fun subscribe() = runBlocking {
        // The Hilt application's generated component is cast to reach the subscription manager
        // provider.
        val component = (app as HiltReviveApplication).generatedComponent() as AppComponentImpl
        val manager = component.subscriptionManagerProvider.get() as SubscriptionManager
        // Uses one weekly product in a minimal paywall config and buys the first item loaded.
        val item = manager.loadSubscriptions(PaywallConfig(variantName = "v", type = "t", subscriptions = listOf(PaywallProduct("revive.sub.weekly"))))[0]
        PlayStoreStandIn.markPaid(item.sku)
        manager.beginPurchaseFlow(item)
        manager.purchase(activity as Activity, item.productDetails, "AiVideo")
        // Returns only once the manager reports premium, within waitFor's limit.
        waitFor { manager.isPremium() }
    }

    private fun photo(id: Int, bytes: ByteArray) =
        shadowOf(app.contentResolver).registerInputStreamSupplier(Uri.parse("content://media/external/images/media/$id")) { ByteArrayInputStream(bytes) }

    /**
     * Counts nodes whose text contains the given string, not only exact matches.
     */
    private fun count(text: String) = compose.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().size

    private fun waitFor(condition: () -> Boolean) = compose.waitUntil(15_000, condition)

    /** The device's media store, listing two pictures (ids 41 and 42). */
    class DevicePictures : ContentProvider() {
        override fun onCreate() = true
        // Ignores projection, selection and sort order, so every query gets the same two ids in
        // the same order.
        override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?) =
            MatrixCursor(arrayOf(MediaStore.Images.Media._ID)).apply { addRow(arrayOf(41L)); addRow(arrayOf(42L)) }
        // Type, insert, delete and update are not served: they return null or zero rows.
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<out String>?) = 0
    }

    companion object {
        private lateinit var backend: BackendStandIn
        /**
         * Decoded from Base64 once for the class; both device photos serve these bytes unless a
         * test replaces one.
         */
        private val PNG_2X2 = java.util.Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAIAAAACCAIAAAD91JpzAAAAEUlEQVR4nGP4z8AARGDiPwMAHfAD/aAzCYkAAAAASUVORK5CYII=")

        @JvmStatic
        @BeforeClass
        fun startBackend() {
            backend = BackendStandIn.startForApp()
        }

        @JvmStatic
        @AfterClass
        fun stopBackend() = backend.close()
    }
}
