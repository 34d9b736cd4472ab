package app.savedstate.serializers

import android.os.Bundle
import android.os.Parcel
import android.util.Base64
import androidx.lifecycle.SavedStateHandle
import app.navigation.ArgumentType
import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import encoding.RouteEncoder
import revive.app.feature.paywall.presentation.model.Payload

/**
 * The paywall's `source` argument: a subscription source, the same type and route form as the
 * subscription screen's ([SubscriptionSourceType]).
 */
typealias ItemValueArgType = SubscriptionSourceType

private const val NULL_VALUE = "\u0002null\u0003"

/**
 * The paywall's optional `payload` argument ([Payload], a Parcelable): written into the route as
 * the URL-safe Base64 of its parcel (as compose-destinations does for Parcelable arguments) and
 * kept in the bundle as the Parcelable itself.
 */
object PayloadArgType : ArgumentType<Payload?>() {
    /** Payload ⇄ Base64 parcel text. */
    val serializer: PayloadSerializer = PayloadSerializer()

    class PayloadSerializer : DestinationsNavTypeSerializer<Payload> {
        override fun toRouteString(value: Payload): String {
            val parcel = Parcel.obtain()
            try {
                parcel.writeParcelable(value, 0)
                return Base64.encodeToString(parcel.marshall(), Base64.URL_SAFE or Base64.NO_WRAP)
            } finally {
                parcel.recycle()
            }
        }

        @Suppress("DEPRECATION")
        override fun fromRouteString(routeStr: String): Payload {
            val bytes = Base64.decode(routeStr, Base64.URL_SAFE or Base64.NO_WRAP)
            val parcel = Parcel.obtain()
            try {
                parcel.unmarshall(bytes, 0, bytes.size)
                parcel.setDataPosition(0)
                return parcel.readParcelable(Payload::class.java.classLoader)!!
            } finally {
                parcel.recycle()
            }
        }
    }

    override fun put(bundle: Bundle, key: String, value: Payload?) {
        bundle.putParcelable(key, value)
    }

    @Suppress("DEPRECATION")
    override fun get(bundle: Bundle, key: String): Payload? = bundle.getParcelable(key)

    override fun get(savedStateHandle: SavedStateHandle, key: String): Payload? = savedStateHandle[key]

    override fun parseValue(value: String): Payload? = if (value == NULL_VALUE) null else serializer.fromRouteString(value)

    override fun serializeValue(value: Payload?): String =
        if (value == null) "%02null%03" else RouteEncoder.encode(serializer.toRouteString(value))
}
