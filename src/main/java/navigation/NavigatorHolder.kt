package navigation

import navargs.NavArgs

/**
 * Holds one NavArgs instance and implements no navigator interface.
 */
class NavigatorHolder(
  val navigator: NavArgs,
)
