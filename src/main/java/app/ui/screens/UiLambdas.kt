/*
 * Packs many unrelated callbacks into one Function1 class. Each instance's integer picks a branch,
 * and invoke casts its argument to the type that branch expects, then either mutates it and
 * returns Unit or returns a new value. Selectors 16 to 28 and the fallback set navigation argument
 * types, 15 configures JSON decoding, 7 to 14 cover a grid span, a transition, two drawing passes,
 * a null check and type-only checks, 3 to 6 produce paywall states, and 0 to 2 serve the reducer
 * and back-stack popping. An argument of the wrong type fails at the cast with ClassCastException.
 */
package app.ui.screens

import androidx.compose.animation.togetherWith
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.core.tween
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.PopUpToBuilder
import contract.OnboardingState
import app.navigation.destinations.SubscriptionDestination
import mvi.OnboardingStateBase
import navargs.NavArgUrlBuilder
import app.savedstate.serializers.ArgTypeRegistry
import navtypes.BoolArgTypes
import navtypes.FloatArgTypes
import navtypes.IntArgTypes
import navtypes.LongArgTypes
import navtypes.NullableArgTypes
import revive.app.core.ui.model.UiLayoutCollectionItem.MivoViaStyle as AiVideoStyle
import revive.app.core.ui.model.UiLayoutCollectionItem.PostcardStyle
import revive.app.core.ui.model.UiLayoutCollectionItem.RediffusionStyle
import paywall.Empty
import paywall.PaywallState
import paywallmodel.PaywallColors
import app.ui.layout.ThemeColors
import kotlinx.serialization.json.JsonBuilder

/** One Function1 shared by several small lambdas; [numberBaseCase] selects which one runs. */
class UiLambdas(val numberBaseCase: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? = when (numberBaseCase) {
        // Selectors 17, 20, 24, 27 and the fallback all set the same string type, and 18, 21 and
        // 26 all set the int type; they stay separate entries.
        28 -> {
            val builder = p1 as NavArgumentBuilder
            builder.type = FloatArgTypes.floatType
            Unit
        }
        27 -> {
            val builder = p1 as NavArgumentBuilder
            builder.type = ArgTypeRegistry.stringType
            Unit
        }
        26 -> {
            val builder = p1 as NavArgumentBuilder
            builder.type = IntArgTypes.intType
            Unit
        }
        25 -> {
            val builder = p1 as NavArgumentBuilder
            builder.type = LongArgTypes.longType
            Unit
        }
        24 -> {
            val builder = p1 as NavArgumentBuilder
            builder.type = ArgTypeRegistry.stringType
            Unit
        }
        23 -> {
            val builder = p1 as NavArgumentBuilder
            builder.type = BoolArgTypes.boolType
            Unit
        }
        22 -> {
            val builder = p1 as NavArgumentBuilder
            builder.type = NullableArgTypes.nullableType
            // Paired with the nullable type so the argument also accepts null; case 19 does the
            // same.
            builder.nullable = true
            Unit
        }
        21 -> {
            val builder = p1 as NavArgumentBuilder
            builder.type = IntArgTypes.intType
            Unit
        }
        20 -> {
            val builder = p1 as NavArgumentBuilder
            builder.type = ArgTypeRegistry.stringType
            Unit
        }
        19 -> {
            val builder = p1 as NavArgumentBuilder
            builder.type = NullableArgTypes.nullableType
            builder.nullable = true
            Unit
        }
        18 -> {
            val builder = p1 as NavArgumentBuilder
            builder.type = IntArgTypes.intType
            Unit
        }
        17 -> {
            val builder = p1 as NavArgumentBuilder
            builder.type = ArgTypeRegistry.stringType
            Unit
        }
        16 -> {
            val builder = p1 as NavArgumentBuilder
            builder.type = NavArgUrlBuilder.urlType
            Unit
        }
        15 -> {
            val json = p1 as JsonBuilder
            // Unknown keys in the input are skipped instead of making decoding fail.
            json.ignoreUnknownKeys = true
            Unit
        }
        // Casting to a nullable list lets null pass, so this returns true for null, false for any
        // list, and throws for anything else.
        14 -> (p1 as List<*>?) == null
        13 -> {
            // The fade-in lasts 220 ms after a 90 ms delay, which equals the fade-out's 90 ms, so
            // new content starts appearing only once the old content has faded out.
            p1 as AnimatedContentTransitionScope<*>
            (
                fadeIn(
                    tween(220, 90)
                ) togetherWith
                fadeOut(
                    tween(90)
                )
            )
        }
        12 -> {
            val scope = p1 as ContentDrawScope
            // Later draws land on top, so anything drawn by drawContent() ends up under this gradient.
            scope.drawContent()
            val startColor = Color.Transparent
            // The gradient is transparent from the top to 30% of the height, then blends into the
            // theme background at the bottom: on a 1000 px tall area the fade spans 300 px to 1000
            // px.
            val brush = Brush.Companion.verticalGradient(
                *arrayOf(
                    0.0f to startColor,
                    0.3f to startColor,
                    1.0f to ThemeColors.background
                )
            )
            // mask 126: every optional argument after the brush keeps its default
            scope.drawRect(brush)
            Unit
        }
        11 -> {
            val scope = p1 as DrawScope
            val brush = listOf(
                Color(4279372675L),
                Color(3416133)
            )
            // The bottom glow's radius is the height minus height/1.7, about 41% of the height:
            // for 1700 px, spread2 is 1000 and the radius is 700.
            val spread2 = scope.size.height / 1.7f
            val size2 = scope.size.height - spread2

            val shader = Brush.Companion.radialGradient(
                brush,
                Offset(scope.size.width / 2.0F, scope.size.height),
                size2
            )
            // This is drawn over the whole area first, so the top glow drawn next lies over it.
            scope.drawRect(shader)
            val size = listOf(
                Color(3006206026L),
                Color(3416133)
            )
            // The top glow is centred at the top middle, with a radius of half the height.
            val spread = scope.size.height / 2.0F

            val shader2 = Brush.Companion.radialGradient(
                size,
                Offset(scope.size.width / 2.0F, 0.0F),
                spread
            )
            // mask 122: only the size is given, it covers the top half
            scope.drawRect(
                shader2,
                size = Size(scope.size.width, scope.size.height / 2.0f)
            )
            Unit
        }
        10 -> {
            // Cases 10, 9 and 8 only check the style type and return Unit.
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
            // The item spans two columns of the grid.
            GridItemSpan(2)
        }
        6 -> {
            // The paywall's countdown is over (app.offer.DelayedDismissAction): the close button shows.
            val scope = p1 as PaywallState
            // Keeps the current accent and background colours and only forces the first flag to true.
            val style = scope.currentStyle()
            scope.withStyle(PaywallColors(true, style.accent, style.background))
        }
        5 -> {
            p1 as PaywallState
            // Cases 5, 4 and 3 build the same state: nothing to offer, the close button showing.
            Empty(PaywallColors(true, ThemeColors.primary, Color.Transparent))
        }
        4 -> {
            p1 as PaywallState
            Empty(PaywallColors(true, ThemeColors.primary, Color.Transparent))
        }
        3 -> {
            p1 as PaywallState
            Empty(PaywallColors(true, ThemeColors.primary, Color.Transparent))
        }
        2 -> {
            val builder = p1 as PopUpToBuilder
            // This also removes the destination named in popUpTo, not only those above it.
            builder.inclusive = true
            Unit
        }
        1 -> {
            val builder = p1 as NavOptionsBuilder
            // Pops back to, and through case 2 including, the subscription route; the cast
            // succeeds because a receiver lambda type is a plain Function1 at run time.
            builder.popUpTo(SubscriptionDestination.route, UiLambdas(2) as PopUpToBuilder.() -> Unit)
            Unit
        }
        0 -> {
            p1 as OnboardingStateBase
            OnboardingState
        }
        else -> {
            // Any selector not listed above, such as 29 or a negative value, lands here.
            val builder = p1 as NavArgumentBuilder
            builder.type = ArgTypeRegistry.stringType
            Unit
        }
    }
}
