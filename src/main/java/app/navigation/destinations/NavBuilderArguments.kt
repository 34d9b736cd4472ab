package app.navigation.destinations

import androidx.navigation.NavArgumentBuilder
import app.savedstate.serializers.ArgTypeRegistry
import app.savedstate.serializers.StyleArgReader
import app.savedstate.serializers.SubscriptionPayloadType

/**
 * The argument setups of [NavBuilderDispatcher] (not in the build: its other branches belong to
 * screens not in this tree), by the index the destinations pass it: 0 the subscription `payload`,
 * optional; 1 `style`, 2 `styleSource`, 3 `paidType` of the terms agreement.
 */
class NavBuilderArguments(private val index: Int) : (NavArgumentBuilder) -> Unit {
    override fun invoke(builder: NavArgumentBuilder) {
        when (index) {
            0 -> {
                builder.type = SubscriptionPayloadType
                builder.nullable = true
                builder.defaultValue = null
            }
            1 -> builder.type = StyleArgReader
            2 -> builder.type = ArgTypeRegistry.styleSourceType
            3 -> builder.type = ArgTypeRegistry.paidType
            else -> throw IllegalArgumentException("No argument setup of index $index")
        }
    }
}
