package navroutes

import app.navigation2.NavDirection

/** The direction to the filled-in [route]. */
fun directionOf(route: String): NavDirection = NavDirection(route)
