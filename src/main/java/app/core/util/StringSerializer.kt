package app.core.util

import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer

/**
 * Route text ⇄ argument value through a compose-destinations [serializer] (e.g. the library's
 * Parcelable serializer), for argument types that hold their value untyped.
 */
class StringSerializer(private val serializer: DestinationsNavTypeSerializer<*>) {
    /** The value written as [text] (already URL-decoded). */
    fun parse(text: String): Any = serializer.fromRouteString(text)!!

    /** [value]'s route text, before URL encoding. */
    @Suppress("UNCHECKED_CAST")
    fun encode(value: Any): String = (serializer as DestinationsNavTypeSerializer<Any>).toRouteString(value)
}
