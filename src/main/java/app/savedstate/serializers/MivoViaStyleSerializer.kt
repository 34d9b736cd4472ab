/*
 * Navigation argument type for a nullable LayoutCollectionItem.MivoViaStyle. Bundles and
 * SavedStateHandle keep it as a Parcelable, while routes carry the injected StringSerializer's
 * text, route-encoded.
 */
package app.savedstate.serializers

import android.os.Bundle
import app.core.util.StringSerializer
import app.navigation.ArgumentType
import androidx.lifecycle.SavedStateHandle
import com.ramcosta.composedestinations.navargs.primitives.DECODED_NULL
import com.ramcosta.composedestinations.navargs.primitives.ENCODED_NULL
import encoding.RouteEncoder
import revive.app.core.domain.model.LayoutCollectionItem

open class MivoViaStyleSerializer(val stringSerializer: StringSerializer) : ArgumentType<LayoutCollectionItem.MivoViaStyle?>(true) {
    override fun get(bundle: Bundle, key: String): LayoutCollectionItem.MivoViaStyle? = bundle.getParcelable(key)
    /**
     * DECODED_NULL maps back to null; any other text must parse to a MivoViaStyle, or the cast
     * throws.
     */
    override fun parseValue(value: String): LayoutCollectionItem.MivoViaStyle? = if (value == DECODED_NULL) null else stringSerializer.parse(value) as LayoutCollectionItem.MivoViaStyle
    override fun put(bundle: Bundle, key: String, value: LayoutCollectionItem.MivoViaStyle?) = bundle.putParcelable(key, value)
    /**
     * Null is written as the ENCODED_NULL marker; any other value is serialized to text, then
     * route-encoded so it can sit in a route.
     */
    override fun serializeValue(value: LayoutCollectionItem.MivoViaStyle?): String =
        if (value == null) ENCODED_NULL else RouteEncoder.encode(stringSerializer.encode(value))
    override fun get(savedStateHandle: SavedStateHandle, key: String): LayoutCollectionItem.MivoViaStyle? = savedStateHandle[key]
}
