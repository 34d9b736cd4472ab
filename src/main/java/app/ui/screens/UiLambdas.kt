package app.ui.screens

import androidx.compose.animation.AnimatedContentKt
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterExitTransitionKt
import androidx.compose.animation.core.AnimationSpecKt
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import androidx.compose.foundation.lazy.grid.LazyGridSpanKt
import androidx.compose.ui.geometry.OffsetKt
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.geometry.SizeKt
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorKt
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.PopUpToBuilder
import androidx.room.a_2
import contract.OnboardingState
import app.navigation.destinations.SubscriptionDestination
import mvi.OnboardingStateBase
import json.polymorphic.f_2
import navargs.NavArgUrlBuilder
import app.savedstate.serializers.ArgTypeRegistry
import navtypes.BoolArgTypes
import navtypes.FloatArgTypes
import navtypes.IntArgTypes
import navtypes.LongArgTypes
import navtypes.NullableArgTypes
import revive.app.core.ui.model.UiLayoutCollectionItem.AiVideoStyle
import revive.app.core.ui.model.UiLayoutCollectionItem.PostcardStyle
import revive.app.core.ui.model.UiLayoutCollectionItem.RediffusionStyle
import shimmer.ShimmerEffect
import shimmer.ShimmerScope
import styles.ShimmerStyle
import app.ui.layout.ThemeColors

/** One Function1 shared by several small lambdas; [numberBaseCase] selects which one runs. */
class UiLambdas(val numberBaseCase: Int) : Function1<Any?, Any?> {
    /**
     * Each instance runs only the branch picked by numberBaseCase, and any value not listed falls
     * to the string argument type. A p1 of the wrong type throws ClassCastException.
     */
    override fun invoke(p1: Any?): Any? = when (numberBaseCase) {
        28 -> {
            val builder = p1 as NavArgumentBuilder
            builder.b(FloatArgTypes.floatType)
            Unit
        }
        27 -> {
            val builder = p1 as NavArgumentBuilder
            builder.b(ArgTypeRegistry.stringType)
            Unit
        }
        26 -> {
            val builder = p1 as NavArgumentBuilder
            builder.b(IntArgTypes.intType)
            Unit
        }
        25 -> {
            val builder = p1 as NavArgumentBuilder
            builder.b(LongArgTypes.longType)
            Unit
        }
        24 -> {
            val builder = p1 as NavArgumentBuilder
            builder.b(ArgTypeRegistry.stringType)
            Unit
        }
        23 -> {
            val builder = p1 as NavArgumentBuilder
            builder.b(BoolArgTypes.boolType)
            Unit
        }
        22 -> {
            val builder = p1 as NavArgumentBuilder
            builder.b(NullableArgTypes.nullableType)
            // Only cases 22 and 19 set this extra flag after choosing the argument type. Keep the
            // two cases in step.
            builder.a.b = true
            Unit
        }
        21 -> {
            val builder = p1 as NavArgumentBuilder
            builder.b(IntArgTypes.intType)
            Unit
        }
        20 -> {
            val builder = p1 as NavArgumentBuilder
            builder.b(ArgTypeRegistry.stringType)
            Unit
        }
        19 -> {
            val builder = p1 as NavArgumentBuilder
            builder.b(NullableArgTypes.nullableType)
            builder.a.b = true
            Unit
        }
        18 -> {
            val builder = p1 as NavArgumentBuilder
            builder.b(IntArgTypes.intType)
            Unit
        }
        17 -> {
            val builder = p1 as NavArgumentBuilder
            builder.b(ArgTypeRegistry.stringType)
            Unit
        }
        16 -> {
            val builder = p1 as NavArgumentBuilder
            builder.b(NavArgUrlBuilder.urlType)
            Unit
        }
        15 -> {
            val json = p1 as f_2
            json.c = true
            Unit
        }
        // Returns true only for null. A non-null value that is not a List throws instead of
        // returning false.
        14 -> (p1 as List<*>?) == null
        13 -> {
            p1 as AnimatedContentTransitionScope<*>
            // The enter spec's 90 equals the exit spec's 90, so retiming one side alone changes
            // how the two overlap.
            AnimatedContentKt.d(
                EnterExitTransitionKt.e(
                    AnimationSpecKt.e(220, 90, null, 4), 0.0F, 2
                ),
                EnterExitTransitionKt.g(
                    AnimationSpecKt.e(90, 0, null, 6), 2
                )
            )
        }
        12 -> {
            val scope = p1 as ContentDrawScope
            // Later draws land on top, so anything drawn by y1() ends up under this gradient.
            scope.y1()
            val startColor = Color.i
            // The stops hold startColor flat over the first 30%, then blend into the background by
            // the end.
            val brush = Brush.Companion.g(
                arrayOf(
                    a_2.q(startColor, 0.0f),
                    a_2.q(startColor, 0.3f),
                    a_2.q(ThemeColors.background, 1.0f)
                )
            )
            // mask 126: every optional argument after the brush keeps its default
            DrawScope.f1(scope, brush, 0L, 0L, 0.0F, null, null, 0, 126)
            Unit
        }
        11 -> {
            val scope = p1 as DrawScope
            val brush = listOf(
                Color(ColorKt.c(4279372675L)),
                Color(ColorKt.b(3416133))
            )
            // With a height of 170, spread2 = 170 / 1.7 = 100 and size2 = 70. The first gradient
            // is centred at the bottom middle.
            val spread2 = Size.b(scope.d()) / 1.7f
            val size2 = Size.b(scope.d()) - spread2

            val shader = Brush.Companion.e(
                brush,
                OffsetKt.a(Size.d(scope.d()) / 2.0F, Size.b(scope.d())),
                size2
            )
            DrawScope.f1(scope, shader, 0L, 0L, 0.0F, null, null, 0, 126)
            val size = listOf(
                Color(ColorKt.c(3006206026L)),
                Color(ColorKt.b(3416133))
            )
            // A height of 170 gives 85. This second gradient is centred at the top middle and is
            // drawn after the first, so it covers the top half.
            val spread = Size.b(scope.d()) / 2.0F

            val shader2 = Brush.Companion.e(
                size,
                OffsetKt.a(Size.d(scope.d()) / 2.0F, 0.0F),
                spread
            )
            // mask 122: only the size is given, it covers the top half
            DrawScope.f1(
                scope, shader2, 0L,
                SizeKt.a(Size.d(scope.d()), Size.b(scope.d()) / 2.0f),
                0.0F, null, null, 0, 122
            )
            Unit
        }
        10 -> {
            // Cases 10, 9 and 8 only check the type and return Unit.
            p1 as AiVideoStyle
            Unit
        }
        9 -> {
            p1 as RediffusionStyle
            Unit
        }
        8 -> {
            p1 as PostcardStyle
            Unit
        }
        7 -> {
            p1 as LazyGridItemSpanScope
            GridItemSpan(LazyGridSpanKt.a(2))
        }
        6 -> {
            val scope = p1 as ShimmerScope
            // Keeps the current base and highlight colours and only forces the first flag to true.
            val style = scope.currentStyle()
            scope.withStyle(ShimmerStyle(true, style.baseColor, style.highlightColor))
        }
        5 -> {
            p1 as ShimmerScope
            // Cases 5, 4 and 3 build the same effect.
            ShimmerEffect(ShimmerStyle(true, ThemeColors.primary, Color.i))
        }
        4 -> {
            p1 as ShimmerScope
            ShimmerEffect(ShimmerStyle(true, ThemeColors.primary, Color.i))
        }
        3 -> {
            p1 as ShimmerScope
            ShimmerEffect(ShimmerStyle(true, ThemeColors.primary, Color.i))
        }
        2 -> {
            val builder = p1 as PopUpToBuilder
            builder.a = true
            Unit
        }
        1 -> {
            val builder = p1 as NavOptionsBuilder
            // The pop-up-to options come from case 2 of this same class.
            builder.a(SubscriptionDestination.route, UiLambdas(2))
            Unit
        }
        0 -> {
            p1 as OnboardingStateBase
            // The previous state is ignored, so this always yields OnboardingState.
            OnboardingState
        }
        else -> {
            val builder = p1 as NavArgumentBuilder
            builder.b(ArgTypeRegistry.stringType)
            Unit
        }
    }
}
