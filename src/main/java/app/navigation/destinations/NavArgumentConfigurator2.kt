/*
 * Keeps many navigation-argument setups in one Function1 class, picked by the constructor index.
 * When navArgument runs the lambda, invoke casts its parameter to NavArgumentBuilder and sets the
 * argument's NavType, and for some indices also its nullability and a default value. The index is
 * fixed per instance, so a given object configures an argument the same way on every call.
 */
package app.navigation.destinations

import androidx.navigation.NavArgumentBuilder
import app.core.selection.SelectionType
import navargs.NavArgUrlBuilder
import app.savedstate.serializers.ArgTypeRegistry
import app.savedstate.serializers.CustomSerializer
import app.navtypes.displayStrategyNavType
import app.savedstate.serializers.MediaArgType
import app.savedstate.serializers.SelfiesSerializer.Companion.instance as ModelArgType
import app.navtypes.collectionStartSourceNavType
import app.savedstate.serializers.StyleArgReader

/** Navigation argument setups sharing one class; [index] selects which one runs. */
class NavArgumentConfigurator2(val index: Int) : Function1<Any?, Any?> {
    /**
     * Returns Unit on every path, matching the builder lambda's result type; a parameter that
     * isn't a NavArgumentBuilder fails the cast before any branch runs.
     */
    override fun invoke(p1: Any?): Any? {
        val builder = p1 as NavArgumentBuilder
        when (index) {
            // Indices 0 to 2 and 10 to 13 give identical plain string arguments with no default.
            0 -> {
                builder.type = NavArgUrlBuilder.stringType
                return Unit
            }
            1 -> {
                builder.type = NavArgUrlBuilder.stringType
                return Unit
            }
            2 -> {
                builder.type = NavArgUrlBuilder.stringType
                return Unit
            }
            // The groups 3 to 5, 6 to 8 and 14 to 16 each set one style, one style source and one
            // paid type, though 6 to 8 puts paid before source.
            3 -> {
                builder.type = StyleArgReader
                return Unit
            }
            4 -> {
                builder.type = ArgTypeRegistry.styleSourceType
                return Unit
            }
            5 -> {
                builder.type = ArgTypeRegistry.paidType
                return Unit
            }
            6 -> {
                builder.type = StyleArgReader
                return Unit
            }
            7 -> {
                builder.type = ArgTypeRegistry.paidType
                return Unit
            }
            8 -> {
                builder.type = ArgTypeRegistry.styleSourceType
                return Unit
            }
            9 -> {
                builder.type = ModelArgType
                return Unit
            }
            10 -> {
                builder.type = NavArgUrlBuilder.stringType
                return Unit
            }
            11 -> {
                builder.type = NavArgUrlBuilder.stringType
                return Unit
            }
            12 -> {
                builder.type = NavArgUrlBuilder.stringType
                return Unit
            }
            13 -> {
                builder.type = NavArgUrlBuilder.stringType
                return Unit
            }
            14 -> {
                builder.type = StyleArgReader
                return Unit
            }
            15 -> {
                builder.type = ArgTypeRegistry.styleSourceType
                return Unit
            }
            16 -> {
                builder.type = ArgTypeRegistry.paidType
                return Unit
            }
            17 -> {
                builder.type = MediaArgType
                return Unit
            }
            18 -> {
                builder.type = displayStrategyNavType
                return Unit
            }
            // 19 and 20 differ only in their default, true versus false, so an argument left out
            // of the route still yields a value.
            19 -> {
                builder.type = NavArgUrlBuilder.boolType
                builder.defaultValue = true
                return Unit
            }
            20 -> {
                builder.type = NavArgUrlBuilder.boolType
                builder.defaultValue = false
                return Unit
            }
            // 21, 25 and 26 are nullable strings with a null default; nullable is needed because
            // Navigation rejects a null default on a non-nullable argument.
            21 -> {
                builder.type = NavArgUrlBuilder.stringType
                builder.nullable = true
                builder.defaultValue = null
                return Unit
            }
            22 -> {
                builder.type = collectionStartSourceNavType
                return Unit
            }
            23 -> {
                // Unlike 19 and 20, this boolean has no default.
                builder.type = NavArgUrlBuilder.boolType
                return Unit
            }
            // An omitted selection argument becomes SelectionType.UNSPECIFIED.
            24 -> {
                builder.type = ArgTypeRegistry.selectionType
                builder.defaultValue = SelectionType.UNSPECIFIED
                return Unit
            }
            25 -> {
                builder.type = NavArgUrlBuilder.stringType
                builder.nullable = true
                builder.defaultValue = null
                return Unit
            }
            26 -> {
                builder.type = NavArgUrlBuilder.stringType
                builder.nullable = true
                builder.defaultValue = null
                return Unit
            }
            27 -> {
                builder.type = CustomSerializer
                return Unit
            }
            28 -> {
                builder.type = NavArgUrlBuilder.valueType
                return Unit
            }
            else -> {
                // Any index above 28, or a negative one, lands here and gets the generic type
                // instead of failing.
                builder.type = ArgTypeRegistry.genericType
                return Unit
            }
        }
    }
}
