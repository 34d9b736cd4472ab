/*
 * Wraps a NavController as a HandlerNavigator, exposed through navController.
 */
package navigation

import androidx.navigation.NavController
import handling.HandlerNavigator

class NavControllerHandler(
  val navController: NavController,
) : HandlerNavigator
