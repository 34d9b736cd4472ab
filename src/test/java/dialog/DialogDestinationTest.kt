package dialog

import testsupport.navController
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.navigation.destinations.DialogRoute
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import preferences.UserPreferences
import revive.app.MainActivity
import revive.app.feature.core.presentation.views.dialogdestination.DialogAction
import revive.app.feature.core.presentation.views.dialogdestination.DialogButton
import revive.app.feature.core.presentation.views.dialogdestination.DialogInputParams
import revive.app.feature.core.presentation.views.dialogdestination.DialogResult
import storage.LocalStore

@RunWith(RobolectricTestRunner::class)
class DialogDestinationTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun theDialogOpensByItsRouteAndSendsItsAnswerBack() {
        UserPreferences(LocalStore(RuntimeEnvironment.getApplication())).onboardingFinished = true
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val nav = navController(activity.lifecycle)
        val params = DialogInputParams(7, "Delete?", "It can't be undone", DialogButton("Delete"), DialogButton("Keep"), DialogButton("photo 3"))
        compose.runOnIdle { nav.navigate(DialogRoute.createRoute(params).route) }

        compose.onNodeWithText("It can't be undone").assertExists()
        compose.onNodeWithText("Delete").performClick()
        compose.waitForIdle()

        val opener = nav.currentBackStackEntry!!.savedStateHandle
        val results = opener.keys().mapNotNull { opener.get<Any>(it) as? DialogResult }
        assertEquals(listOf(DialogResult(7, DialogAction.POSITIVE, DialogButton("photo 3"))), results)
    }
}
