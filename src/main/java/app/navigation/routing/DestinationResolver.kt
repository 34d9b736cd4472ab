package app.navigation.routing

import app.navigation2.NavDirection
import navroutes.directionOf

/** Turns filled-in routes into directions (navroutes.directionOf). */
object DestinationResolver {
    @JvmStatic
    fun fromRoute(route: String): NavDirection = directionOf(route)
}
