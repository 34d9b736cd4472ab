/*
 * Packs several composable bodies behind one invoke, so one class serves both as content lambdas
 * and as modifier factories. Kinds 0, 1, 3 and 4 emit UI and return Unit. Kinds 2 and 5, and every
 * other value, return a Modifier that the caller must apply. Each branch casts captured and
 * receiver to the exact types it expects, so pairing a kind with the wrong value throws
 * ClassCastException. Because kind is a val, one instance always takes the same branch, which
 * keeps the remember calls inside it in a stable order across recompositions.
 */
package app.postcard.ui

import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateInt
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.platform.LocalDensity
import retry.events.ItemCollection
import app.collections.ui.CollectionItems
import androidx.compose.ui.platform.LocalContext
import app.ui.layout.ThemeColors
import app.ui.player.ItemPlayer
import app.ui.reveal.CircularRevealModifier
import app.ui.reveal.ExpandState
import app.ui.reveal.RevealDimens
import app.ui.reveal.RevealStateWrapper
import com.valentinilk.shimmer.Shimmer
import com.valentinilk.shimmer.ShimmerBounds
import com.valentinilk.shimmer.rememberShimmer
import com.valentinilk.shimmer.shimmer
import postcards.GridItemModel
import postcards.source

// Several composable blocks in one class; [kind] selects which one runs.
class ComposeBlockFactory(val captured: Any?, val kind: Int) {

    /**
     * The Any? return type lets content branches and modifier branches share one signature;
     * callers cast the result to Modifier only for the modifier kinds.
     */
    @Composable
    operator fun invoke(receiver: Any?): Any? {
        return when (kind) {
            // ItemPlayer is an extension on BoxWithConstraintsScope, so receiver must be that
            // scope; GridItemsContent passes its BoxWithConstraints scope here.
            0 -> {
                (receiver as BoxWithConstraintsScope).ItemPlayer((captured as GridItemModel).source)
                Unit
            }
            1 -> {
                // Button label: the captured string in ThemeColors.buttonText with body1
                // typography. The modifier expression resolves to the plain Modifier, and the
                // other arguments are Text's defaults.
                Text(
                    text = captured as String,
                    modifier = null as Modifier? ?: Modifier.Companion,
                    color = ThemeColors.buttonText,
                    fontSize = androidx.compose.ui.unit.TextUnit.Unspecified,
                    fontStyle = null,
                    fontWeight = null,
                    fontFamily = null,
                    letterSpacing = androidx.compose.ui.unit.TextUnit.Unspecified,
                    textDecoration = null,
                    textAlign = null,
                    lineHeight = androidx.compose.ui.unit.TextUnit.Unspecified,
                    overflow = androidx.compose.ui.text.style.TextOverflow.Clip,
                    style = MaterialTheme.typography.body1
                )
                Unit
            }
            2 -> {
                // compose-shimmer's shimmer modifier (its area and node are the library's
                // internals): the given shimmer, else one over the view's bounds.
                Modifier.shimmer(captured as Shimmer? ?: rememberShimmer(ShimmerBounds.View))
            }
            // Hands the collection's items to CollectionItems.Content together with the literal
            // arguments 0 and null.
            3 -> {
                CollectionItems.Content(
                    (captured as ItemCollection).items,
                    0,
                    null
                )
                Unit
            }
            4 -> {
                val holder = captured as RevealStateWrapper
                val revealModel = holder.message
                // Nothing is shown when the wrapper holds no message; resolve needs the current
                // Context, so it runs here in composition.
                if (revealModel != null) {
                    val item = revealModel.resolve(LocalContext.current)
                    RevealDimens.Caption(item, null)
                }
                Unit
            }
            5 -> {
                val targetState = captured as ExpandState
                val density = androidx.compose.ui.platform.LocalDensity.current
                val progress = androidx.compose.animation.core.updateTransition(
                    targetState = targetState,
                    label = "circular_reveal_transition"
                )
                // remember without keys computes the pixel radius once for this slot; padding is
                // half of RevealDimens.size, so 48.dp at density 2 gives 48 px.
                val maxRadius = remember { with(density) { RevealDimens.radius.toPx() } }
                val padding = remember { with(density) { RevealDimens.size.toPx() } / 2 }

                // Fades to 1 for any state other than Collapsed and to 0 for Collapsed, over 150
                // ms with no delay.
                val alphaAnim = progress.animateFloat(
                    transitionSpec = { androidx.compose.animation.core.tween(150, 0) },
                    targetValueByState = {
                        if (it != ExpandState.Collapsed) 1.0f else 0.0f
                    }
                )
                // Integer counterpart over the same 150 ms: 50 when Collapsed, 0 otherwise, with
                // FastOutLinearInEasing.
                val radiusAnim = progress.animateInt(
                    transitionSpec = { androidx.compose.animation.core.tween(150, 0, FastOutLinearInEasing) },
                    targetValueByState = {
                        if (it == ExpandState.Collapsed) 50 else 0
                    }
                )

                (receiver as androidx.compose.ui.Modifier).drawWithCache(
                    remember(alphaAnim, radiusAnim) {
                        // Keyed on the State objects rather than their values, so the remembered
                        // draw block stays the same instance while both animations run.
                        CircularRevealModifier(
                            progressAlpha = alphaAnim,
                            progressRadius = radiusAnim,
                            maxRadius = maxRadius,
                            padding = padding
                        )
                    }
                )
            }
            else -> {
                (receiver as androidx.compose.ui.Modifier).clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = captured as Function0<Unit>
                )
            }
        }
    }
}
