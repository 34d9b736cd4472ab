/*
 * Maps a small integer code to the argument type, nullability and default that a destination uses
 * when it declares one route argument. Each destination passes its own codes into navArgument,
 * which runs this function object on a fresh builder. The type chosen here must match the one that
 * the destination's parseArguments reads back.
 */
package app.navigation.destinations

import androidx.navigation.NavArgumentBuilder
import app.navigation.primitives.PrimitiveArgTypes
import app.navigation.types.NavArgTypes
import app.savedstate.serializers.ArgTypeRegistry
import app.savedstate.serializers.ChooseModelArgType
import app.savedstate.serializers.ExtraArgType
import app.savedstate.serializers.ImageArgType
import app.savedstate.serializers.ImageProcessingScreenArgType
import app.savedstate.serializers.ItemValueArgType
import app.savedstate.serializers.PayloadArgType
import app.savedstate.serializers.PostcardStyleArgType
import app.savedstate.serializers.ProcessingResultArgType
import app.savedstate.serializers.ResultScreenArgType

/**
 * The code is fixed at construction and read only inside invoke, so one instance always configures
 * an argument the same way.
 */
class NavArgumentConfigurator(private val type: Int) : (NavArgumentBuilder) -> Unit {
    override fun invoke(builder: NavArgumentBuilder) {
        // For example, the counter destination passes 2, 3 and 4 for processingResult, screenCount
        // and selectedMotionId, which gives ProcessingResultArgType, IntArg and a nullable
        // StringArg. Any code not listed, including a negative one, falls through to ExtraArgType.
        when (type) {
            0 -> builder.type = ImageProcessingScreenArgType
            1 -> builder.type = PrimitiveArgTypes.IntArg
            2 -> builder.type = ProcessingResultArgType
            3 -> builder.type = PrimitiveArgTypes.IntArg
            // The argument is nullable but has no default value, so it may carry null yet is not
            // marked as having a default.
            4 -> {
                builder.type = PrimitiveArgTypes.StringArg
                builder.nullable = true
            }
            5 -> builder.type = ProcessingResultArgType
            6 -> builder.type = PrimitiveArgTypes.IntArg
            7 -> {
                builder.type = PrimitiveArgTypes.StringArg
                builder.nullable = true
            }
            8 -> builder.type = PrimitiveArgTypes.IntArg
            9 -> builder.type = ProcessingResultArgType
            10 -> builder.type = PrimitiveArgTypes.IntArg
            11 -> {
                builder.type = PrimitiveArgTypes.StringArg
                builder.nullable = true
            }
            12 -> builder.type = ItemValueArgType
            13 -> {
                // Setting defaultValue together with nullable gives the argument a default, so
                // navigation can resolve it when the route leaves it out.
                builder.type = PayloadArgType
                builder.nullable = true
                builder.defaultValue = null
            }
            14 -> builder.type = ImageArgType
            15 -> builder.type = PrimitiveArgTypes.StringArg
            16 -> builder.type = PostcardStyleArgType
            17 -> builder.type = ArgTypeRegistry.primaryType
            18 -> builder.type = PrimitiveArgTypes.StringArg
            19 -> builder.type = ArgTypeRegistry.primaryType
            20 -> builder.type = PostcardStyleArgType
            21 -> builder.type = ArgTypeRegistry.secondaryType
            22 -> builder.type = PrimitiveArgTypes.StringArg
            23 -> {
                builder.type = PrimitiveArgTypes.StringArg
                builder.nullable = true
                builder.defaultValue = null
            }
            24 -> builder.type = ChooseModelArgType
            25 -> builder.type = ResultScreenArgType
            26 -> {
                builder.type = PrimitiveArgTypes.StringArg
                builder.nullable = true
                builder.defaultValue = null
            }
            27 -> {
                builder.type = NavArgTypes.Default
                builder.nullable = true
                builder.defaultValue = null
            }
            28 -> builder.type = ProcessingResultArgType
            else -> builder.type = ExtraArgType
        }
    }
}
