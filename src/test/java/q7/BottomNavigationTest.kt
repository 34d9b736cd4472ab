/*
 * Renders AnimatedBottomNavigationBar alone in a bare ComponentActivity and checks its tab labels,
 * its click callback and its hidden state. show builds and sets up the activity first, then sets
 * the composable as its content. The empty compose rule finds that content through the running
 * activity.
 */
package q7

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import s7.HomeTheme
import s7.ScreenTheme
import s7.SearchTheme

@RunWith(RobolectricTestRunner::class)
class BottomNavigationTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private fun show(content: @Composable () -> Unit) =
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent(content = content)

    @Test
    fun theBarShowsTheFourTabsAndReportsTheTappedOne() {
        // Records every ScreenTheme the bar passes to its callback. A single tap on Search must
        // yield exactly one entry, SearchTheme.
        val clicked = mutableListOf<ScreenTheme>()
        show {
            AnimatedBottomNavigationBar(BottomNavigationState(HomeTheme, false), { clicked += it }, androidx.compose.ui.Modifier)
        }
        listOf("Home", "Favourites", "Search", "Profile").forEach { compose.onNodeWithText(it).assertExists() }
        compose.onNodeWithText("Search").performClick()
        assertEquals(listOf<ScreenTheme>(SearchTheme), clicked)
    }

    @Test
    fun theBarIsHiddenWhileNoTabIsSelected() {
        show {
            // With no selected tab, the whole bar is absent, so not even the Home label exists.
            AnimatedBottomNavigationBar(BottomNavigationState(null, false), {}, androidx.compose.ui.Modifier)
        }
        compose.onNodeWithText("Home").assertDoesNotExist()
    }
}
