/*
 * Pairs a NavController with a NavArgs result navigator as a ResultBinderNavigator.
 */
package navigation

import androidx.navigation.NavController
import navargs.NavArgs
import resultbinding.ResultBinderNavigator

class NavResultBinder(
  val navController: NavController,
  val resultNavigator: NavArgs,
) : ResultBinderNavigator
