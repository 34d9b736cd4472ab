package navdirection

import app.navigation2.NavDirection

/** The direction to the filled-in [route] (navroutes.directionOf). */
fun createDirection(route: String): NavDirection = navroutes.directionOf(route)
