/*
 * Wraps a NavController as a WrapperNavigator, exposed through navController.
 */
package navigation

import androidx.navigation.NavController
import wrapping.WrapperNavigator

class NavControllerWrapper(
  val navController: NavController,
) : WrapperNavigator
