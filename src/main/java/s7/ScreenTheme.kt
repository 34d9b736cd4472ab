package s7

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import revive.app.R

/**
 * An item of the bottom navigation bar: its label and icon.
 */
sealed class ScreenTheme(@StringRes val title: Int, @DrawableRes val icon: Int)

data object HomeTheme : ScreenTheme(R.string.menu_home, R.drawable.ic_menu_home)

data object FavouritesTheme : ScreenTheme(R.string.menu_favourites, R.drawable.ic_menu_favourites)

data object SearchTheme : ScreenTheme(R.string.menu_search, R.drawable.ic_menu_search)

data object AnalyticsScreen : ScreenTheme(R.string.menu_profile, R.drawable.ic_menu_profile)
