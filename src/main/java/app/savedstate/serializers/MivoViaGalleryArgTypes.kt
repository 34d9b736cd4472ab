package app.savedstate.serializers

import android.os.Bundle
import revive.app.core.domain.model.LayoutCollectionItem
import revive.app.feature.analytics.data.model.CategoryAnalyticProperty

/*
 * The AI-video gallery destination's argument types under the names it uses: the same types as
 * [EnumArgType] (`style`) and [CategoryArgType] (`category`), with their app.core.util.StringSerializer as
 * `serializer` (the destination URL-encodes their output itself).
 */

/** [EnumArgType] for the gallery's `style` argument. */
object MivoViaStyleType {
    val serializer = EnumArgType.stringSerializer

    fun get(args: Bundle?, key: String): LayoutCollectionItem.MivoViaStyle? = EnumArgType.get(args, key)
}

/** [CategoryArgType] for the gallery's optional `category` argument. */
object CategoryType {
    val serializer = CategoryArgType.stringSerializer

    fun get(args: Bundle?, key: String): CategoryAnalyticProperty? = CategoryArgType.get(args, key)
}
