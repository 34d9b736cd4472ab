package app.directions

import app.navigation2.NavDirection
import navroutes.directionOf

/** This filled-in route as a direction (navroutes.directionOf). */
fun String.toDirection(): NavDirection = directionOf(this)
