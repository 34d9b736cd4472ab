package app.onboarding.nav

import androidx.navigation.NavArgumentBuilder
import app.navigation.primitives.PrimitiveArgTypes
import app.savedstate.serializers.ProcessingResultArgType

/**
 * The argument setups of the onboarding destinations, by the index they pass to
 * app.navigation.destinations.NavArgumentConfigurator (which is not in the build yet; its other
 * indexes need other features' argument types): 1 the animated text's start screen count; 2-4,
 * 5-7 and 9-11 the processingResult, screenCount and optional selectedMotionId of the counter
 * processing, customizing processing and rate-app screens.
 */
class OnboardingArgConfigurator(private val index: Int) : (NavArgumentBuilder) -> Unit {
    override fun invoke(builder: NavArgumentBuilder) {
        when (index) {
            2, 5, 9 -> builder.type = ProcessingResultArgType
            1, 3, 6, 8, 10 -> builder.type = PrimitiveArgTypes.IntArg
            4, 7, 11 -> {
                builder.type = PrimitiveArgTypes.StringArg
                builder.nullable = true
            }
            else -> throw IllegalArgumentException("No onboarding argument of index $index")
        }
    }
}
