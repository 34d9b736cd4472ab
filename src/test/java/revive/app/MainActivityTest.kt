package revive.app

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun startsOnHomeWithTheBottomBarAndATabTapOpensThatTab() {
        Robolectric.buildActivity(MainActivity::class.java).setup()
        listOf("Home", "Favourites", "Search", "Profile").forEach { compose.onNodeWithText(it).assertExists() }

        compose.onNodeWithText("Favourites").performClick()
        compose.onNodeWithText("No favourites yet.").assertExists()

        compose.onNodeWithText("Search").performClick()
        compose.onNodeWithText("Search motions by name.").assertExists()
    }
}
