package app.savedstate.serializers

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.util.Base64
import androidx.lifecycle.SavedStateHandle
import app.navigation.ArgumentType
import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import encoding.RouteEncoder
import revive.app.core.ui.model.util.Image
import revive.app.feature.preview.presentation.model.ImageProcessingScreenArguments
import revive.app.feature.result.presentation.model.ResultScreenArguments

/**
 * A Parcelable navigation argument of class [type]: written into the route as the URL-safe Base64
 * of its parcel (as compose-destinations does for Parcelable arguments) and kept in the bundle as
 * the Parcelable itself. Subclasses of [type] travel too (the parcel names the class).
 */
open class ParcelableArgType<T : Parcelable>(private val type: Class<T>) : ArgumentType<T?>() {

    /** T ⇄ Base64 parcel text. */
    val serializer: DestinationsNavTypeSerializer<T> = object : DestinationsNavTypeSerializer<T> {
        override fun toRouteString(value: T): String {
            val parcel = Parcel.obtain()
            try {
                parcel.writeParcelable(value, 0)
                return Base64.encodeToString(parcel.marshall(), Base64.URL_SAFE or Base64.NO_WRAP)
            } finally {
                parcel.recycle()
            }
        }

        @Suppress("DEPRECATION")
        override fun fromRouteString(routeStr: String): T {
            val bytes = Base64.decode(routeStr, Base64.URL_SAFE or Base64.NO_WRAP)
            val parcel = Parcel.obtain()
            try {
                parcel.unmarshall(bytes, 0, bytes.size)
                parcel.setDataPosition(0)
                return type.cast(parcel.readParcelable(type.classLoader))!!
            } finally {
                parcel.recycle()
            }
        }
    }

    /** [value] as its route segment, already encoded. */
    fun serializeAsValue(value: T): String = RouteEncoder.encode(serializer.toRouteString(value))

    override fun put(bundle: Bundle, key: String, value: T?) {
        bundle.putParcelable(key, value)
    }

    @Suppress("DEPRECATION")
    override fun get(bundle: Bundle, key: String): T? = bundle.getParcelable<Parcelable>(key)?.let { type.cast(it) }

    override fun get(savedStateHandle: SavedStateHandle, key: String): T? = savedStateHandle[key]

    override fun parseValue(value: String): T? = if (value == NULL_VALUE) null else serializer.fromRouteString(value)

    override fun serializeValue(value: T?): String =
        if (value == null) "%02null%03" else serializeAsValue(value)

    private companion object {
        const val NULL_VALUE = "\u0002null\u0003"
    }
}

/** The place-face screen's `image` argument. */
object ImageArgType : ParcelableArgType<Image>(Image::class.java)

/** The image processing screen's `arguments`. */
object ImageProcessingScreenArgType : ParcelableArgType<ImageProcessingScreenArguments>(ImageProcessingScreenArguments::class.java)

/** The result screen's `arguments`. */
object ResultScreenArgType : ParcelableArgType<ResultScreenArguments>(ResultScreenArguments::class.java)
