/*
 * Wraps a NavController as a BinderNavigator, exposed through navController.
 */
package navigation

import androidx.navigation.NavController
import binding.BinderNavigator

class NavControllerBinder(
  val navController: NavController,
) : BinderNavigator
