package app.navtypes

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import com.ramcosta.composedestinations.navargs.primitives.DECODED_NULL
import com.ramcosta.composedestinations.navargs.primitives.ENCODED_NULL
import com.ramcosta.composedestinations.navargs.utils.encodeForRoute
import revive.app.feature.category.presentation.model.CollectionStartSource

/** Route text of a [CollectionStartSource] ("deeplink:42"), both ways. */
object CollectionStartSourceSerializer : DestinationsNavTypeSerializer<CollectionStartSource> {
    override fun toRouteString(value: CollectionStartSource): String = value.toRouteString()

    override fun fromRouteString(routeStr: String): CollectionStartSource =
        CollectionStartSource.fromRouteString(routeStr)
}

/**
 * A [CollectionStartSource] argument: kept in the Bundle as its route text, read back through
 * [serializer].
 */
class CollectionStartSourceNavType(
    val serializer: DestinationsNavTypeSerializer<CollectionStartSource>,
) : DestinationsNavType<CollectionStartSource?>() {

    override fun put(bundle: Bundle, key: String, value: CollectionStartSource?) {
        bundle.putString(key, value?.let { serializer.toRouteString(it) })
    }

    override fun get(bundle: Bundle, key: String): CollectionStartSource? =
        bundle.getString(key)?.let { serializer.fromRouteString(it) }

    override fun parseValue(value: String): CollectionStartSource? =
        if (value == DECODED_NULL) null else serializer.fromRouteString(value)

    override fun serializeValue(value: CollectionStartSource?): String =
        if (value == null) ENCODED_NULL else encodeForRoute(serializer.toRouteString(value))

    override fun get(savedStateHandle: SavedStateHandle, key: String): CollectionStartSource? =
        savedStateHandle.get<String>(key)?.let { serializer.fromRouteString(it) }
}

/** The category screen's source argument. */
val collectionStartSourceNavType = CollectionStartSourceNavType(CollectionStartSourceSerializer)
