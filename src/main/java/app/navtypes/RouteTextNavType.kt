/*
 * A generic nav type for any value that has a text form. The serializer's text serves both in the
 * route, escaped by encodeForRoute, and as the String stored in a Bundle or SavedStateHandle.
 * Because of that, every read parses the text again through fromRouteString. A null value is
 * stored as a null String and written into the route as ENCODED_NULL.
 */
package app.navtypes

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import com.ramcosta.composedestinations.navargs.primitives.DECODED_NULL
import com.ramcosta.composedestinations.navargs.primitives.ENCODED_NULL
import com.ramcosta.composedestinations.navargs.utils.encodeForRoute

/**
 * An argument kept in the Bundle as its route text, read back through [serializer] (the
 * carousel's display strategy, the category screen's source).
 */
class RouteTextNavType<T : Any>(
    val serializer: DestinationsNavTypeSerializer<T>,
) : DestinationsNavType<T?>() {

    override fun put(bundle: Bundle, key: String, value: T?) {
        // A null value puts a null String under the key, and get reads that back as null without
        // calling the serializer.
        bundle.putString(key, value?.let { serializer.toRouteString(it) })
    }

    override fun get(bundle: Bundle, key: String): T? =
        bundle.getString(key)?.let { serializer.fromRouteString(it) }

    /**
     * Route values arrive already decoded, so null is recognised as DECODED_NULL and not as
     * ENCODED_NULL.
     */
    override fun parseValue(value: String): T? =
        if (value == DECODED_NULL) null else serializer.fromRouteString(value)

    override fun serializeValue(value: T?): String =
        if (value == null) ENCODED_NULL else encodeForRoute(serializer.toRouteString(value))

    /**
     * The handle holds the String that put stored, so it is parsed the same way as the Bundle
     * read.
     */
    override fun get(savedStateHandle: SavedStateHandle, key: String): T? =
        savedStateHandle.get<String>(key)?.let { serializer.fromRouteString(it) }
}
