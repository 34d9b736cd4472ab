/*
 * Checks that NavEventMapper turns each bottom-menu click into its tab's navigation event and
 * passes its boolean through unchanged; the AnalyticsScreen item maps to NavigateToProfile.
 */
package app.main

import org.junit.Assert.assertEquals
import org.junit.Test
import s7.AnalyticsScreen
import s7.FavouritesTheme
import s7.HomeTheme
import s7.SearchTheme

class NavEventMapperTest {
    @Test
    fun eachTabMapsToItsNavigationEventKeepingThePopFlag() {
        assertEquals(NavigateToHome(true), NavEventMapper(BottomMenuItemClicked(HomeTheme), true).invoke())
        assertEquals(NavigateToSearch(false), NavEventMapper(BottomMenuItemClicked(SearchTheme), false).invoke())
        assertEquals(NavigateToFavourites(false), NavEventMapper(BottomMenuItemClicked(FavouritesTheme), false).invoke())
        assertEquals(NavigateToProfile(true), NavEventMapper(BottomMenuItemClicked(AnalyticsScreen), true).invoke())
    }
}
