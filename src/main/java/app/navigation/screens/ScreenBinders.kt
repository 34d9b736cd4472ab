package app.navigation.screens

import androidx.navigation.NavController
import binding.BinderNavigator
import handling.HandlerNavigator

/** The profile tab's navigation (profile_screen): its nav controller. */
class ProfileNavBinder(val navController: NavController) : BinderNavigator

/** The search tab's navigation (search_screen): its nav controller. */
class SearchNavHandler(val navController: NavController) : HandlerNavigator
