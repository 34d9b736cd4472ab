/*
 * Pairs a NavController with a NavArgs result navigator as a ResultDelegateNavigator.
 */
package navigation

import androidx.navigation.NavController
import navargs.NavArgs
import resultdelegation.ResultDelegateNavigator

class NavResultDelegate(
  val navController: NavController,
  val resultNavigator: NavArgs,
) : ResultDelegateNavigator
