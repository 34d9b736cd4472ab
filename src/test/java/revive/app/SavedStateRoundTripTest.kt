/*
 * Each test navigates a freshly started MainActivity to a route built by that destination's own
 * helper and checks the screen. It then rebuilds the activity from a parcelled copy of its saved
 * state and checks that the same content and arguments come back. start and killAndRestore are
 * used in that order. The dialog test also checks that an answer given after the restore still
 * reaches the saved state handle of the screen that opened the dialog.
 */
package revive.app

import android.os.Bundle
import android.os.Parcel
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.mivovia.result.MivoViaResultScreen
import app.navigation.destinations.DialogRoute
import app.navigation.destinations.OnboardingPagerDestination
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import preferences.UserPreferences
import revive.app.feature.aivideo.domain.model.AiVideo
import revive.app.feature.aivideo.domain.model.AiVideoResult
import revive.app.feature.core.presentation.views.dialogdestination.DialogAction
import revive.app.feature.core.presentation.views.dialogdestination.DialogButton
import revive.app.feature.core.presentation.views.dialogdestination.DialogInputParams
import revive.app.feature.core.presentation.views.dialogdestination.DialogResult
import revive.app.feature.onboarding.pager.OnboardingPagerInputParams
import storage.LocalStore
import testsupport.navController

/**
 * Process death: the screen's saved state goes through a parcel and a new activity (new view
 * models) comes back on the same screen with the same arguments, read by the app's creators.
 */
@RunWith(RobolectricTestRunner::class)
class SavedStateRoundTripTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Onboarding is marked finished so the activity opens on the main screens, and the navigate
     * call runs on the idle main thread once the nav controller exists.
     */
    private fun start(route: String): ActivityController<MainActivity> {
        UserPreferences(LocalStore(RuntimeEnvironment.getApplication())).onboardingFinished = true
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        compose.runOnIdle { navController(controller.get().lifecycle).navigate(route) }
        compose.waitForIdle()
        return controller
    }

    /** Saves [controller]'s state, writes it to a parcel and starts a new activity from what is read back. */
    private fun killAndRestore(controller: ActivityController<MainActivity>): MainActivity {
        val saved = Bundle()
        // State is saved between pause and stop, as Android does, and the old activity is
        // destroyed so that only the bundle carries over.
        controller.pause().saveInstanceState(saved).stop().destroy()
        val parcel = Parcel.obtain()
        val restored = try {
            saved.writeToParcel(parcel, 0)
            // Rewinding to position 0 lets createFromParcel read the bytes just written, and
            // anything in the bundle that cannot be parcelled fails at this step.
            parcel.setDataPosition(0)
            // The class loader lets the bundle unparcel the app's own classes when the new
            // activity reads it.
            Bundle.CREATOR.createFromParcel(parcel).apply { classLoader = MainActivity::class.java.classLoader }
        } finally {
            // Recycling in finally returns the parcel to its pool even if writing or reading
            // throws.
            parcel.recycle()
        }
        // setup(restored) hands the bundle to the new activity as its saved instance state.
        return Robolectric.buildActivity(MainActivity::class.java).setup(restored).get().also { compose.waitForIdle() }
    }

    @Test
    fun aPostcardResultComesBackWithItsVideo() {
        val result = AiVideoResult("gen-1", "style-1", "Birthday", 1_700_000_000_000, listOf(AiVideo("https://cdn/in.jpg", "https://cdn/card.mp4", "720x1280")))
        val controller = start(MivoViaResultScreen.route(result))
        compose.onNodeWithText("https://cdn/card.mp4").assertExists()

        killAndRestore(controller)
        compose.onNodeWithText("https://cdn/card.mp4").assertExists()
    }

    @Test
    fun aDialogComesBackAndStillAnswersWithItsPayload() {
        // The id 7 and the third button are expected back unchanged in the result after the
        // restore.
        val params = DialogInputParams(7, "Delete?", "It can't be undone", DialogButton("Delete"), DialogButton("Keep"), DialogButton("photo 3"))
        val controller = start(DialogRoute.createRoute(params).route)
        compose.onNodeWithText("It can't be undone").assertExists()

        val activity = killAndRestore(controller)
        compose.onNodeWithText("It can't be undone").assertExists()
        compose.onNodeWithText("Delete").performClick()
        compose.waitForIdle()

        // After the dialog closes, the current entry is the screen that opened it, and every key
        // is scanned so the check does not depend on the result's key name.
        val opener = navController(activity.lifecycle).currentBackStackEntry!!.savedStateHandle
        val results = opener.keys().mapNotNull { opener.get<Any>(it) as? DialogResult }
        // Tapping Delete gives POSITIVE, with the third button carried back as the payload.
        assertEquals(listOf(DialogResult(7, DialogAction.POSITIVE, DialogButton("photo 3"))), results)
    }

    @Test
    fun anOnboardingPagerComesBackOnItsPageWithItsStartScreen() {
        // The argument 3 is appended to the route as a path segment.
        val controller = start(OnboardingPagerDestination.INSTANCE.routeName + "/3")
        compose.onNodeWithText("1 / 6").assertExists()

        val activity = killAndRestore(controller)
        compose.onNodeWithText("1 / 6").assertExists()
        val entry = navController(activity.lifecycle).currentBackStackEntry!!
        // argsFrom must rebuild the same params from the restored entry's arguments.
        assertEquals(OnboardingPagerInputParams(3), OnboardingPagerDestination.INSTANCE.argsFrom(entry))
    }
}
