package app.savedstate.serializers

import android.os.Bundle
import com.ramcosta.composedestinations.navargs.parcelable.DefaultParcelableNavTypeSerializer
import com.ramcosta.composedestinations.navargs.serializable.DefaultSerializableNavTypeSerializer
import revive.app.core.domain.model.LayoutCollectionItem
import revive.app.feature.analytics.data.model.CategoryAnalyticProperty

/*
 * The AI-video gallery destination's argument types under the names it uses: the same types as
 * [EnumArgType] (`style`) and [CategoryArgType] (`category`), with their route-string encoders as
 * `serializer` (the destination URL-encodes their output itself).
 */

/** [EnumArgType] for the gallery's `style` argument. */
object MivoViaStyleType {
    val serializer = RouteStringEncoder(DefaultParcelableNavTypeSerializer(LayoutCollectionItem.MivoViaStyle::class.java))

    fun get(args: Bundle?, key: String): LayoutCollectionItem.MivoViaStyle? = EnumArgType.get(args, key)
}

/** [CategoryArgType] for the gallery's optional `category` argument. */
object CategoryType {
    val serializer = RouteStringEncoder(DefaultSerializableNavTypeSerializer())

    fun get(args: Bundle?, key: String): CategoryAnalyticProperty? = CategoryArgType.get(args, key)
}

/** A value's route text as compose-destinations writes it (before URL encoding). */
class RouteStringEncoder<T : Any>(private val serializer: com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer<T>) {
    fun encode(value: Any): String {
        @Suppress("UNCHECKED_CAST")
        return serializer.toRouteString(value as T)
    }
}
