package app.navigation.host

import navencoding.encodeForRoute

/** navencoding.encodeForRoute under the name some route builders call. */
object NavHostHelper {
    @JvmStatic
    fun encodeArg(value: String): String = encodeForRoute(value)
}
