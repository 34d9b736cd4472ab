package app.carousel

import android.content.ContentProvider
import android.content.ContentValues
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.getBoundsInRoot
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipe
import androidx.compose.ui.unit.dp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import app.flow.retry.SubscriptionManager
import app.main.AppComponentImpl
import app.main.HiltReviveApplication
import kotlinx.coroutines.runBlocking
import paywallconfig.PaywallConfig
import paywallconfig.PaywallProduct
import com.android.billingclient.api.PlayStoreStandIn
import database.DatabaseBuilder
import java.io.ByteArrayOutputStream
import org.junit.After
import org.junit.Before
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import preferences.UserPreferences
import revive.app.MainActivity
import revive.app.core.data.local.ReviveDatabase
import standin.backend.BackendStandIn
import storage.LocalStore

/**
 * A motion opened from Home shows the carousel over the device's photos, whose drags raise and
 * lower its sheet; a picked photo goes on to place-face and processing with a free motion and to the paywall with
 * a pro one. Opened from Search, a tap
 * on the motion's page with no photo picked opens the camera.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class CarouselScreenTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    /** The device's two photos (ids 1 and 2), listed through the media provider. */
    class Pictures : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?) =
            MatrixCursor(arrayOf(MediaStore.Images.Media._ID)).apply { addRow(arrayOf(1L)); addRow(arrayOf(2L)) }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<out String>?) = 0
    }

    /**
     * The app keeps one database per process (ReviveDatabase.instance), where Home stores the
     * motions it loads: each test starts and ends with none.
     */
    /** Once Home has stored the backend's motions, only motion [id] stays (the Search tests' own). */
    private fun keepOnlyMotion(id: Long) {
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Trending").fetchSemanticsNodes().isNotEmpty() }
        database().openHelper.writableDatabase.execSQL("DELETE FROM motion WHERE id <> ?", arrayOf<Any>(id))
    }

    @Before
    @After
    fun clearMotions() {
        database().openHelper.writableDatabase.execSQL("DELETE FROM motion")
    }

    private fun database() = ReviveDatabase.instance
        ?: DatabaseBuilder.build(RuntimeEnvironment.getApplication()).also { ReviveDatabase.instance = it }

    private fun waitFor(text: String) = compose.waitUntil(10_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    /** Opens [motion] from Search's list and taps its page, then waits for the paywall's weekly price. */
    private fun animateFromSearch(motion: String) {
        compose.onNodeWithText("Search").performClick()
        compose.onNodeWithText(motion).performClick()
        compose.waitUntil(5_000) { compose.onAllNodesWithContentDescription(motion).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithContentDescription(motion).performClick()
        compose.waitUntil(10_000) { compose.onAllNodesWithText("\$6.99", substring = true).fetchSemanticsNodes().isNotEmpty() }
    }

    private fun openFromHome(motion: String) {
        val app = RuntimeEnvironment.getApplication()
        UserPreferences(LocalStore(app)).onboardingFinished = true
        Robolectric.setupContentProvider(Pictures::class.java, MediaStore.AUTHORITY)
        val jpeg = ByteArrayOutputStream().also { Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }.toByteArray()
        for (id in 1..2) {
            shadowOf(app.contentResolver).registerInputStreamSupplier(Uri.parse("content://media/external/images/media/$id")) { jpeg.inputStream() }
        }
        Robolectric.buildActivity(MainActivity::class.java).setup()
        waitFor(motion)
        compose.onAllNodesWithText(motion).onFirst().performClick()
        compose.waitUntil(10_000) { compose.onAllNodesWithContentDescription("Gallery photo 2").fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun aPhotoPickedUnderAFreeMotionGoesOnToProcessing() {
        openFromHome("Smile")
        compose.onNodeWithContentDescription("Smile").assertExists()
        compose.onNodeWithContentDescription("Gallery photo 1").assertExists()

        compose.onNodeWithContentDescription("Gallery photo 2").performClick()
        // Enabled once the photo's size has been read through the content resolver.
        compose.waitUntil(10_000) { compose.onAllNodes(hasText("Use this face") and isEnabled()).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Use this face").performClick()
        waitFor("Animating your photo…")
    }

    /** An upward drag on the gallery raises the carousel sheet over it; a downward one lowers it again. */
    @Test
    fun theGallerysDragsRaiseAndLowerTheSheet() {
        openFromHome("Smile")
        val page = compose.onNodeWithContentDescription("Smile")
        val low = page.getBoundsInRoot().top

        compose.onNodeWithContentDescription("Gallery photo 1").performTouchInput { swipe(Offset(centerX, bottom + 250f), Offset(centerX, top - 60f), 600) }
        compose.waitForIdle()
        val high = page.getBoundsInRoot().top
        assertTrue("raised from $low to $high", high < low - 300.dp)

        compose.onRoot().performTouchInput { swipe(Offset(centerX, 700f), Offset(centerX, 1200f), 600) }
        compose.waitForIdle()
        assertEquals(low, page.getBoundsInRoot().top)
    }

    @Test
    fun aPhotoPickedUnderAProMotionOpensThePaywall() {
        openFromHome("Smile")
        // The carousel pages through Trending: Smile, Wink, Sing along (pro).
        compose.onNode(hasScrollToIndexAction() and hasAnyDescendant(hasContentDescription("Smile"))).performScrollToIndex(2)
        compose.waitForIdle()

        compose.onNodeWithContentDescription("Gallery photo 1").performClick()
        compose.waitUntil(10_000) { compose.onAllNodesWithText("\$6.99", substring = true).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun tappingTheMotionPageWithNoPhotoOpensTheCamera() {
        UserPreferences(LocalStore(RuntimeEnvironment.getApplication())).onboardingFinished = true
        database().openHelper.writableDatabase.execSQL("INSERT INTO motion VALUES (7, 'v7', 0, 'p7', 'a7', 'u7', 'Grin', 'sub', 200, 10, 20)")
        Robolectric.buildActivity(MainActivity::class.java).setup()
        keepOnlyMotion(7)

        compose.onNodeWithText("Search").performClick()
        compose.onNodeWithText("Grin").performClick()
        compose.waitUntil(5_000) { compose.onAllNodesWithContentDescription("Grin").fetchSemanticsNodes().isNotEmpty() }

        compose.onNodeWithContentDescription("Grin").performClick()
        compose.onNodeWithText("Take photo").assertExists()
    }

    /** A stored motion for subscribers only (audience 2, pro) asks a free user for the paywall, not a photo. */
    @Test
    fun aStoredProMotionAsksForThePaywall() {
        UserPreferences(LocalStore(RuntimeEnvironment.getApplication())).onboardingFinished = true
        database().openHelper.writableDatabase.execSQL("INSERT INTO motion VALUES (7, 'v7', 2, 'p7', 'a7', 'u7', 'Grin', 'sub', 200, 10, 20)")
        Robolectric.buildActivity(MainActivity::class.java).setup()
        keepOnlyMotion(7)

        animateFromSearch("Grin")
        compose.onNodeWithText("Take photo").assertDoesNotExist()
    }

    /** A Home row's motion pages through that row in order; at the last loaded motion the row's next page is read. */
    @Test
    fun aHomeRowsMotionPagesThroughTheRowAndItsNextPage() {
        openFromHome("Smile")
        // Trending's first page ends with Blow a kiss; its second page starts with Nod.
        compose.onNode(hasScrollToIndexAction() and hasAnyDescendant(hasContentDescription("Smile"))).performScrollToIndex(5)
        compose.waitUntil(10_000) { compose.onAllNodesWithContentDescription("Nod").fetchSemanticsNodes().isNotEmpty() }
        assertTrue(compose.onNodeWithContentDescription("Nod").getBoundsInRoot().left > compose.onNodeWithContentDescription("Blow a kiss").getBoundsInRoot().left)
    }

    /** A motion of a pro collection (Dance) found through Search asks a free user for the paywall on Animate, a pro user for a photo. */
    @Test
    fun aProCollectionsMotionFoundThroughSearchAsksAFreeUserForThePaywall() {
        val app = RuntimeEnvironment.getApplication()
        UserPreferences(LocalStore(app)).onboardingFinished = true
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        keepOnlyMotion(201)
        animateFromSearch("Disco")
        activity.onBackPressedDispatcher.onBackPressed()
        compose.waitUntil(5_000) { compose.onAllNodesWithContentDescription("Disco").fetchSemanticsNodes().isNotEmpty() }

        // Once pro (the test's own paid purchase, through the subscription manager), Animate opens the camera.
        val subscriptions = ((app as HiltReviveApplication).generatedComponent() as AppComponentImpl).subscriptionManagerProvider.get() as SubscriptionManager
        runBlocking {
            val item = subscriptions.loadSubscriptions(PaywallConfig(subscriptions = listOf(PaywallProduct("revive.sub.weekly")))).single()
            PlayStoreStandIn.markPaid(item.sku)
            subscriptions.purchase(activity, item.productDetails, null)
        }
        compose.waitUntil(10_000) { subscriptions.state.value.isPro }
        compose.onNodeWithContentDescription("Disco").performClick()
        waitFor("Take photo")
    }

    @After
    fun resetStore() = PlayStoreStandIn.reset()

    companion object {
        private lateinit var backend: BackendStandIn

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
