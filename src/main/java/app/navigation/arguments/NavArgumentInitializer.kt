package app.navigation.arguments

import androidx.navigation.NavArgumentBuilder
import app.savedstate.serializers.ArgTypeRegistry
import app.savedstate.serializers.CategoryArgType
import app.savedstate.serializers.EnumArgType
import app.savedstate.serializers.MivoViaResultSerializer

/**
 * The navArgument setup of the AI-video destinations' arguments, chosen by [kind]: 18 the gallery's
 * `style`, 19 its optional `category`, 20 its `contentSource`, 25 the result screen's
 * `mivoViaResult`. Any other kind leaves the builder as it is.
 */
class NavArgumentInitializer(val kind: Int) : (NavArgumentBuilder) -> Unit {
    override fun invoke(builder: NavArgumentBuilder) {
        when (kind) {
            18 -> builder.type = EnumArgType
            19 -> {
                builder.type = CategoryArgType
                builder.nullable = true
                builder.defaultValue = null
            }
            20 -> builder.type = ArgTypeRegistry.contentSource
            25 -> builder.type = MivoViaResultSerializer
        }
    }
}
