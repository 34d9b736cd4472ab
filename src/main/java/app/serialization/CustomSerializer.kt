package app.serialization

import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer

/**
 * A compose-destinations route-text serializer of a custom argument class, read and written under
 * the names the argument types use: [serialize] is the route text (before URL encoding) and
 * [deserialize] reads it back.
 */
interface CustomSerializer<T : Any> : DestinationsNavTypeSerializer<T> {
    fun serialize(value: T): String = toRouteString(value)

    fun deserialize(text: String): T = fromRouteString(text)
}
