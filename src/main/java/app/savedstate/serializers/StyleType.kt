package app.savedstate.serializers

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import app.navigation.ArgumentType
import com.ramcosta.composedestinations.navargs.primitives.DECODED_NULL
import com.ramcosta.composedestinations.navargs.primitives.ENCODED_NULL
import com.ramcosta.composedestinations.navargs.serializable.DefaultSerializableNavTypeSerializer
import com.ramcosta.composedestinations.navargs.utils.encodeForRoute
import revive.app.feature.stable_diffusion.avatars.domain.model.StableDiffusion.Style

/**
 * An avatar [Style] argument (the terms-agreement screen's `style`): written into the route as
 * compose-destinations' Base64 text of its Java serialization, kept in the bundle as the
 * Serializable.
 */
object StyleType : ArgumentType<Style?>() {
    private val serializer = DefaultSerializableNavTypeSerializer()

    override fun put(bundle: Bundle, key: String, value: Style?) {
        bundle.putSerializable(key, value)
    }

    @Suppress("DEPRECATION")
    override fun get(bundle: Bundle, key: String): Style? = bundle.getSerializable(key) as Style?

    override fun get(savedStateHandle: SavedStateHandle, key: String): Style? = savedStateHandle[key]

    override fun parseValue(value: String): Style? =
        if (value == DECODED_NULL) null else serializer.fromRouteString(value) as Style

    override fun serializeValue(value: Style?): String =
        if (value == null) ENCODED_NULL else encodeForRoute(serializer.toRouteString(value))
}
