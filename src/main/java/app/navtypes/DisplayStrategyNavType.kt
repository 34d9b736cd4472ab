package app.navtypes

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import com.ramcosta.composedestinations.navargs.primitives.DECODED_NULL
import com.ramcosta.composedestinations.navargs.primitives.ENCODED_NULL
import com.ramcosta.composedestinations.navargs.utils.encodeForRoute
import revive.app.feature.carousel.presentation.model.DisplayStrategy

/** Route text of a [DisplayStrategy] ("motion:42"), both ways. */
object DisplayStrategySerializer : DestinationsNavTypeSerializer<DisplayStrategy> {
    override fun toRouteString(value: DisplayStrategy): String = value.toRouteString()

    override fun fromRouteString(routeStr: String): DisplayStrategy =
        DisplayStrategy.fromRouteString(routeStr)
}

/**
 * A [DisplayStrategy] argument: kept in the Bundle as its route text, read back through
 * [serializer].
 */
class DisplayStrategyNavType(
    val serializer: DestinationsNavTypeSerializer<DisplayStrategy>,
) : DestinationsNavType<DisplayStrategy?>() {

    override fun put(bundle: Bundle, key: String, value: DisplayStrategy?) {
        bundle.putString(key, value?.let { serializer.toRouteString(it) })
    }

    override fun get(bundle: Bundle, key: String): DisplayStrategy? =
        bundle.getString(key)?.let { serializer.fromRouteString(it) }

    override fun parseValue(value: String): DisplayStrategy? =
        if (value == DECODED_NULL) null else serializer.fromRouteString(value)

    override fun serializeValue(value: DisplayStrategy?): String =
        if (value == null) ENCODED_NULL else encodeForRoute(serializer.toRouteString(value))

    override fun get(savedStateHandle: SavedStateHandle, key: String): DisplayStrategy? =
        savedStateHandle.get<String>(key)?.let { serializer.fromRouteString(it) }
}

/** The carousel screen's displayStrategy argument. */
val displayStrategyNavType = DisplayStrategyNavType(DisplayStrategySerializer)
