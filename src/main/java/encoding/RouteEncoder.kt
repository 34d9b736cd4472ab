package encoding

import navencoding.encodeForRoute

/** navencoding.encodeForRoute under the name some route builders call. */
object RouteEncoder {
    @JvmStatic
    fun encode(value: String): String = encodeForRoute(value)
}
