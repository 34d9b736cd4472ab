package app.terms

import androidx.navigation.NavArgumentBuilder
import app.savedstate.serializers.ArgTypeRegistry
import app.savedstate.serializers.StyleType

/**
 * The terms-agreement destination's argument setups, by the index it passes to
 * app.navigation.destinations.NavBuilderDispatcher (not in the build yet): 1 `style`,
 * 2 `styleSource`, 3 `paidType`.
 */
class TermsArgConfigurator(private val index: Int) : (NavArgumentBuilder) -> Unit {
    override fun invoke(builder: NavArgumentBuilder) {
        builder.type = when (index) {
            1 -> StyleType
            2 -> ArgTypeRegistry.styleSourceType
            3 -> ArgTypeRegistry.paidType
            else -> throw IllegalArgumentException("No terms-agreement argument of index $index")
        }
    }
}
