package app.encoding

import navencoding.encodeForRoute

/** This text encoded for a route (navencoding.encodeForRoute). */
fun String.encode(): String = encodeForRoute(this)
