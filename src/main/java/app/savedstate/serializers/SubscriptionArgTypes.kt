package app.savedstate.serializers

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import app.navigation.ArgumentType
import app.offer.Destination
import app.savedstate.converters.RouteStringConverter
import app.serialization.CustomSerializer
import app.serialization.ValueEncoder
import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import encoding.RouteEncoder
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json
import revive.app.feature.subscription.presentation.model.SubscriptionScreenPayload

@Suppress("UNCHECKED_CAST")
private val sourceSerializer: KSerializer<Destination>
    get() = Destination.Companion.serializer() as KSerializer<Destination>

private const val NULL_VALUE = "\u0002null\u0003"

/**
 * The subscription screen's `source` argument: the first-commit [SavedStateSerializer] (its
 * subscription-source mode) over [SourceSerializer], which writes a subscription source
 * ([Destination]) as the JSON of its sealed serializer (Destination.Companion).
 */
object SubscriptionSourceType : SavedStateSerializer(SubscriptionSourceType.SourceSerializer(), 0) {

    /** Source ⇄ JSON text, the form it takes in a route. */
    val serializer: SourceSerializer get() = extra as SourceSerializer

    class SourceSerializer : CustomSerializer<Destination>, ValueEncoder, RouteStringConverter {
        override fun toRouteString(value: Destination): String = Json.encodeToString(sourceSerializer, value)

        override fun fromRouteString(routeStr: String): Destination = Json.decodeFromString(sourceSerializer, routeStr)

        override fun encodeValue(value: Any?): String = toRouteString(value as Destination)

        override fun convert(value: Any?): String = encodeValue(value)
    }

    /** The source under [key] of the destination's (possibly absent) arguments [bundle]. */
    @JvmName("getFromArguments")
    fun get(bundle: Bundle?, key: String): Destination? = read(bundle, key) as Destination?
}

/** [SubscriptionSourceType] under the name NavArgumentConfigurator's last branch sets it by. */
typealias ExtraArgType = SubscriptionSourceType

/** The subscription screen's optional `payload` argument, as the JSON of [SubscriptionScreenPayload]. */
object SubscriptionPayloadType : ArgumentType<SubscriptionScreenPayload?>() {
    /** Payload ⇄ JSON text. */
    val serializer: PayloadSerializer = PayloadSerializer()

    class PayloadSerializer : DestinationsNavTypeSerializer<SubscriptionScreenPayload> {
        override fun toRouteString(value: SubscriptionScreenPayload): String =
            Json.encodeToString(SubscriptionScreenPayload.serializer(), value)

        override fun fromRouteString(routeStr: String): SubscriptionScreenPayload =
            Json.decodeFromString(SubscriptionScreenPayload.serializer(), routeStr)

        fun encode(value: SubscriptionScreenPayload): String = toRouteString(value)
    }

    override fun put(bundle: Bundle, key: String, value: SubscriptionScreenPayload?) {
        bundle.putString(key, value?.let(serializer::toRouteString))
    }

    override fun get(bundle: Bundle, key: String): SubscriptionScreenPayload? =
        bundle.getString(key)?.let(serializer::fromRouteString)

    override fun get(savedStateHandle: SavedStateHandle, key: String): SubscriptionScreenPayload? =
        savedStateHandle.get<String>(key)?.let(serializer::fromRouteString)

    override fun parseValue(value: String): SubscriptionScreenPayload? =
        if (value == NULL_VALUE) null else serializer.fromRouteString(value)

    override fun serializeValue(value: SubscriptionScreenPayload?): String =
        if (value == null) "%02null%03" else RouteEncoder.encode(serializer.toRouteString(value))
}
