/*
 * Carries the dialog destination's params argument in two forms. In the route it is the
 * serializer's text, escaped by encodeForRoute, and a null value is written as ENCODED_NULL. In a
 * Bundle or SavedStateHandle it stays the parcelable object, so put and both get methods do no
 * text conversion. A single shared instance, built over the DialogInputParams class, is what the
 * destinations use.
 */
package app.navtypes

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.parcelable.DefaultParcelableNavTypeSerializer
import com.ramcosta.composedestinations.navargs.primitives.DECODED_NULL
import com.ramcosta.composedestinations.navargs.primitives.ENCODED_NULL
import com.ramcosta.composedestinations.navargs.utils.encodeForRoute
import revive.app.feature.core.presentation.views.dialogdestination.DialogInputParams

/**
 * The dialog destination's `params` argument: a [DialogInputParams] written into the route as
 * compose-destinations' Base64 text of its parcel ([serializer]), kept in the bundle as the
 * parcelable.
 */
class DialogInputParamsNavType(
    val serializer: DefaultParcelableNavTypeSerializer,
) : DestinationsNavType<DialogInputParams<*>?>() {

    override fun put(bundle: Bundle, key: String, value: DialogInputParams<*>?) {
        bundle.putParcelable(key, value)
    }

    /**
     * The untyped Bundle.getParcelable is deprecated from API 33, hence the suppression.
     */
    @Suppress("DEPRECATION")
    override fun get(bundle: Bundle, key: String): DialogInputParams<*>? = bundle.getParcelable(key)

    /**
     * The route value has already been decoded here, so the null marker is compared as
     * DECODED_NULL. The serializer's result is cast, and an object of another type throws
     * ClassCastException.
     */
    override fun parseValue(value: String): DialogInputParams<*>? =
        if (value == DECODED_NULL) null else serializer.fromRouteString(value) as DialogInputParams<*>

    /**
     * encodeForRoute escapes the Base64 text so that characters such as '/' or '+' cannot split or
     * alter the route.
     */
    override fun serializeValue(value: DialogInputParams<*>?): String =
        if (value == null) ENCODED_NULL else encodeForRoute(serializer.toRouteString(value))

    override fun get(savedStateHandle: SavedStateHandle, key: String): DialogInputParams<*>? = savedStateHandle[key]
}

/** The dialog destination's params argument type. */
val dialogInputParamsNavType = DialogInputParamsNavType(DefaultParcelableNavTypeSerializer(DialogInputParams::class.java))
