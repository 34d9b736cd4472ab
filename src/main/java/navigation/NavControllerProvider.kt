/*
 * Wraps a NavController as a ProviderNavigator, exposed through navController.
 */
package navigation

import androidx.navigation.NavController
import providing.ProviderNavigator

class NavControllerProvider(
  val navController: NavController,
) : ProviderNavigator
