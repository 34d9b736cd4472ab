package app.savedstate.serializers

import android.os.Bundle
import app.core.util.StringSerializer
import app.navigation.ArgumentType
import revive.app.core.domain.model.LayoutCollectionItem

class MivoViaStyleSerializer(val stringSerializer: StringSerializer) : ArgumentType<LayoutCollectionItem.MivoViaStyle?>(true) {
    override fun get(bundle: Bundle, key: String): LayoutCollectionItem.MivoViaStyle? = bundle.getParcelable(key)
    override fun parseValue(value: String): LayoutCollectionItem.MivoViaStyle? = if (value == "") null else stringSerializer.parse(value) as LayoutCollectionItem.MivoViaStyle
    override fun put(bundle: Bundle, key: String, value: LayoutCollectionItem.MivoViaStyle?) = bundle.putParcelable(key, value)
}
