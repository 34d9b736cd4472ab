package app.util

import navencoding.encodeForRoute

/** navencoding.encodeForRoute under the name some route builders call. */
object UriEncoding {
    @JvmStatic
    fun encode(value: String): String = encodeForRoute(value)
}
