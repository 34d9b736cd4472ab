/*
 * Drives the greeting-card screens inside MainActivity under Robolectric. BackendStandIn answers
 * the app's backend calls and PlayStoreStandIn answers purchases. Each test marks onboarding
 * finished, builds the activity, takes its NavController and navigates by route string. It then
 * polls with waitFor, which idles the main looper on every poll so replies posted there are
 * handled before the condition is checked. The backend starts when the test instance is
 * constructed, with its processing property set to 0 first. After each test the backend is closed,
 * the property is cleared and the store's purchases are reset. Postcard rows can be seeded into
 * the shared database before the activity is built.
 */
package postcardgallery

import billing.isPremium
import testsupport.navController
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performSemanticsAction
import androidx.navigation.NavController
import app.dorlaren.NavSource
import app.flow.retry.SubscriptionManager
import app.main.AppComponentImpl
import app.main.HiltReviveApplication
import app.navigation.destinations.DorlaRenRoute
import app.navigation.destinations.PostcardResultDetailsDestination
import app.postcard2.PostcardResultDetailsNavArgs
import com.android.billingclient.api.PlayStoreStandIn
import database.DatabaseBuilder
import java.io.ByteArrayInputStream
import java.text.DateFormat
import java.util.Date
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import paywallconfig.PaywallConfig
import paywallconfig.PaywallProduct
import preferences.UserPreferences
import revive.app.MainActivity
import revive.app.core.data.local.ReviveDatabase
import revive.app.core.data.local.entity.postcard.PostcardProcessingStatus
import revive.app.core.data.local.entity.postcard.PostcardResultEntity
import revive.app.core.data.local.entity.postcard.PostcardStatusEntity
import standin.backend.BackendStandIn
import storage.LocalStore

/** The greeting-cards flow from the running app, against the backend stand-in (collection 4 holds the card styles). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class PostcardFlowTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app = RuntimeEnvironment.getApplication()
    /**
     * This runs while the test instance is constructed, so each test gets its own backend. The
     * property is set before startForApp so it is in place when the backend starts.
     */
    private val backend = run {
        System.setProperty(BackendStandIn.PROCESSING_MS_PROPERTY, "0")
        BackendStandIn.startForApp()
    }
    private lateinit var activity: MainActivity
    private lateinit var nav: NavController

    @After
    fun stop() {
        backend.close()
        System.clearProperty(BackendStandIn.PROCESSING_MS_PROPERTY)
        PlayStoreStandIn.reset()
    }

    /**
     * Onboarding is written before the activity is built so the value is already stored when the
     * activity sets up. open, nav checks and pickPhoto all need start to have run first, because
     * nav and activity are lateinit.
     */
    private fun start() {
        UserPreferences(LocalStore(app)).onboardingFinished = true
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        nav = navController(activity.lifecycle)
    }

    private fun open(route: String) = nav.navigate(route)

    /** Waits, running the main looper's work (answers from the backend resume there), until [condition]. */
    private fun waitFor(condition: () -> Boolean) = compose.waitUntil(10_000) {
        shadowOf(Looper.getMainLooper()).idle()
        condition()
    }

    private fun waitForText(text: String) =
        waitFor { compose.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty() }

    /**
     * Sends the click semantics action directly rather than a touch gesture. onNodeWithText fails
     * unless exactly one node has this text.
     */
    private fun tap(text: String) = compose.onNodeWithText(text).performSemanticsAction(SemanticsActions.OnClick)

    @Test
    fun aCollectionOpenedWithItsIdShowsItsCardStyles() {
        start()
        // Collection 4 is opened as if from the home screen.
        open(DorlaRenRoute.createRoute(4, NavSource.HOME).route)
        waitForText("Happy birthday")
        compose.onNodeWithText("Happy New Year").assertExists()
    }

    @Test
    fun aDeepLinkedCollectionThatFailsToLoadClosesTheScreen() {
        start()
        open(DorlaRenRoute.createRoute(999, NavSource.DEEPLINK).route)
        // Straight after navigate, the collection screen is current. The next line waits until it
        // has been left, which is the expected outcome once loading collection 999 fails.
        assertEquals(DorlaRenRoute.route, nav.currentDestination?.route)
        waitFor { nav.currentDestination?.route != DorlaRenRoute.route }
        // Lets the composition triggered by leaving the screen settle before the test ends.
        compose.waitForIdle()
    }

    @Test
    fun anExpiredPostcardShowsItsExpiryText() {
        // It expires while the app is open (the clean-up runs only on a return to the foreground).
        val expiresAt = System.currentTimeMillis() + 1_500
        // Reuses the process-wide database if one exists. Otherwise it builds one and stores it in
        // ReviveDatabase.instance so the app reads the rows written here.
        val database = ReviveDatabase.instance ?: DatabaseBuilder.build(app).also { ReviveDatabase.instance = it }
        runBlocking {
            // The status row and the result row share the id "old", and only the result row
            // carries expiresAt.
            database.postcardsDao().upsertStatus(PostcardStatusEntity("old", true, PostcardProcessingStatus.COMPLETED, 0L, 0L, null, null, "birthday", "Happy birthday"))
            database.postcardsDao().upsertResult(PostcardResultEntity("old", "birthday", "Happy birthday", expiresAt))
        }
        start()
        // Sleeps until expiresAt plus 100 ms, or just 100 ms if that time has already passed. For
        // example, if 1,200 ms remain, it sleeps 1,300 ms, so the postcard is past its expiry when
        // its details screen opens.
        Thread.sleep((expiresAt - System.currentTimeMillis()).coerceAtLeast(0) + 100)
        open(PostcardResultDetailsDestination.createRoute(PostcardResultDetailsNavArgs("old")).route)
        // The expected text formats expiresAt with the default locale's medium date style, so it
        // matches whatever locale the test runs under.
        waitForText("Expires " + DateFormat.getDateInstance(DateFormat.MEDIUM).format(Date(expiresAt)))
    }

    @Test
    fun aSubscriberMakesACardFromAGalleryPhotoAndItFinishes() {
        start()
        open(DorlaRenRoute.createRoute(4, NavSource.HOME).route)
        waitForText("Happy birthday")
        tap("Happy birthday")
        waitForText("Continue")
        tap("Continue")
        waitForText("Choose from gallery")

        // Without a subscription a picked photo opens the subscription screen.
        pickPhoto()
        // The subscription screen's route pattern is compared as a literal string. popBackStack
        // then returns to the screen with the gallery button.
        waitFor { nav.currentDestination?.route == "subscription_screen/{source}?payload={payload}" }
        nav.popBackStack()

        subscribe()
        waitForText("Choose from gallery")
        pickPhoto()
        waitFor { nav.currentDestination?.route == PostcardResultDetailsDestination.route }
        // This is the id the app assigned to the new postcard, taken from the details
        // destination's arguments. The final wait expects a text containing it.
        val postcardId = nav.currentBackStackEntry!!.arguments!!.getString("postcardId")!!
        waitForText("Happy birthday")

        // The postcard updates ask the backend right away; the card is done at once here and shows
        // on the open details screen. Its grid's card (clickable, with no text) opens it in the
        // postcards result screen.
        val card = hasClickAction() and SemanticsMatcher("has no text") { SemanticsProperties.Text !in it.config }
        // Polls until the finished card has been drawn in the details grid. Only then is the first
        // matching node clicked.
        waitFor { compose.onAllNodes(card).fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodes(card).onFirst().performSemanticsAction(SemanticsActions.OnClick)
        waitForText("$postcardId.mp4")
    }

    /** Taps "Choose from gallery" and answers the system picker with a photo. */
    private fun pickPhoto() {
        // Any content URI works here as long as the resolver has a stream registered for it. The
        // three bytes are simply what the app reads back.
        val photo = Uri.parse("content://com.google.android.apps.photos.contentprovider/0/1/photo.jpg")
        shadowOf(app.contentResolver).registerInputStream(photo, ByteArrayInputStream(byteArrayOf(1, 2, 3)))
        tap("Choose from gallery")
        // Takes the oldest for-result request not yet consumed, and asserts that it is the gallery
        // pick.
        val picker = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.action)
        // Returns RESULT_OK with the photo URI to the activity, as if the user had picked it in
        // the system picker.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(photo))
    }

    /** The test's own purchase in the store stand-in, through the app's subscription manager. */
    private fun subscribe() = runBlocking {
        // Gets the SubscriptionManager from the app's Hilt-generated component, the same graph the
        // screens draw from.
        val component = (app as HiltReviveApplication).generatedComponent() as AppComponentImpl
        val manager = component.subscriptionManagerProvider.get() as SubscriptionManager
        // Loads the weekly product through a minimal PaywallConfig and takes the first item.
        // markPaid comes before beginPurchaseFlow and purchase, so the store already holds that
        // product as paid when the purchase is made.
        val item = manager.loadSubscriptions(PaywallConfig(variantName = "v", type = "t", subscriptions = listOf(PaywallProduct("revive.sub.weekly"))))[0]
        PlayStoreStandIn.markPaid(item.sku)
        manager.beginPurchaseFlow(item)
        manager.purchase(activity, item.productDetails, "Postcards")
        // Polls with the looper idled, since the purchase result arrives asynchronously.
        waitFor { manager.isPremium() }
    }
}
