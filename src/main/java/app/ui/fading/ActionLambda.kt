/*
 * Packs many small, unrelated lambdas into one class. caseId is fixed at construction and picks
 * which body invoke runs. Each body casts the input to the type it expects, so passing another
 * type throws ClassCastException. The bodies cover drawing (the edge-fade mask that
 * FadingEdgesContent installs through drawWithContent with ActionLambda(0), and a themed circle),
 * reducers that return ScreenState copies, serializer lookup, grid span sizing and descriptor
 * building. No state is shared between cases, and any caseId outside 0 to 28 reaches the else
 * branch.
 */
package app.ui.fading

import androidx.compose.animation.core.KeyframesSpec.KeyframesSpecConfig
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.material.BottomSheetValue
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.layout.Placeable
import androidx.navigation.NavOptionsBuilder
import androidx.room.ColorStopHelper
import app.ui.gallery.BottomSheetHolder
import app.ui.gallery.fragment.ScreenState
import app.ui.layout.ThemeColors
import builtins.SerializerWrapper
import callbacks.ActionCallback
import callbacks.ItemWrapper
import collage.ItemEvent
import content.ContentEvent
import content.ContentState
import descriptors.SerialDescriptorBuilder
import json.polymorphic.DescriptorElementAdder
import kotlin.reflect.KClass
import lookup.SerializerLookup
import motion.MotionProgress
import platform.ComponentChecker
import resources.ResourceRefs
import resources.ResourceText
import serializers.SerialClassImpl
import slots.ContentSlots
import video.reface.app.data.stablediffusion.model.ResultPreview

class ActionLambda(@JvmField val caseId: Int) : (Any?) -> Any? {

    override fun invoke(input: Any?): Any? {
        when (caseId) {
            0 -> {
                val drawScope = input as ContentDrawScope
                // The content is drawn first so that the DstIn rectangle afterwards keeps the
                // already drawn pixels only where the brush is opaque, masking them rather than
                // painting over them.
                drawScope.drawContent()
                // Fades the content out towards both edges
                val colorStops = arrayOf(
                    ColorStopHelper.colorStop(Color.Transparent, 0.0f),
                    ColorStopHelper.colorStop(Color.Black, 0.25f),
                    ColorStopHelper.colorStop(Color.Black, 0.5f),
                    ColorStopHelper.colorStop(Color.Black, 0.75f),
                    ColorStopHelper.colorStop(Color.Transparent, 1f)
                )
                // The stops are symmetric: transparent at 0 and 1, black from 0.25 to 0.75.
                // Blending therefore happens only in the outer quarter at each end. On a 400-unit
                // span that is 0–100 and 300–400.
                drawScope.drawRect(
                    Brush.horizontalGradient(*colorStops),
                    blendMode = BlendMode.DstIn
                )
                return Unit
            }
            // Cases 1 and 2 use the Int only for the type check and return the constants 1000 and
            // -1000 whatever its value.
            1 -> {
                input as Int
                return 1000
            }
            2 -> {
                input as Int
                return -1000
            }
            3 -> {
                val type = (input as Int)

                return Unit
            }
            4 -> {
                val slots = input as List<BottomSheetValue>

                // first() throws on an empty list, so at least one BottomSheetValue must be
                // passed. Only the first element is used: [Expanded, Collapsed] gives a holder
                // built from Expanded.
                return BottomSheetHolder(slots.first())
            }
            5 -> {
                val type = (input as Boolean)

                return Unit
            }
            6 -> {
                val optionsBuilder = input as NavOptionsBuilder

                // This mutates the builder it was handed and returns Unit, not a new builder.
                optionsBuilder.launchSingleTop = true
                return Unit
            }
            7 -> {
                // Cases 7 to 12 are reducers: each returns a ScreenState copy with one or two
                // fields replaced instead of changing the input.
                val state = input as ScreenState

                return state.copy(
                        contentSlots = null
                )
            }
            8 -> {
                val state = input as ScreenState

                return state.copy(
                        isLoading = true
                )
            }
            9 -> {
                val state = input as ScreenState

                return state.copy(
                        isLoading = false
                )
            }
            10 -> {
                val state = input as ScreenState

                // Case 10 clears isLoading and sets contentSlots in the same copy, whereas case 9
                // only clears isLoading and case 7 only nulls contentSlots.
                return state.copy(
                        isLoading = false,
                        contentSlots = ContentSlots(
                        ResourceText(2131886245, arrayOf<Any>()),
                        ResourceText(2131886244, arrayOf<Any>())
                )
                )
            }
            11 -> {
                val state = input as ScreenState

                return state.copy(
                        showLoadingIndicator = true
                )
            }
            12 -> {
                val state = input as ScreenState

                return state.copy(
                        showLoadingIndicator = false
                )
            }
            13 -> {
                val config = input as KeyframesSpecConfig<*>

                // Sets the length of the keyframe animation to 4000 ms on the config the keyframes
                // builder hands in.
                config.durationMillis = 4000
                return Unit
            }
            14 -> {
                val scope = input as DrawScope

                scope.drawCircle(ThemeColors.circleColor)
                return Unit
            }
            15 -> {
                val klass = input as KClass<Any>

                // A registered serializer wins. Only when the lookup yields null and the class is
                // polymorphic is a SerialClassImpl built; otherwise the result is null.
                return SerializerLookup.serializerFor(klass) ?: if (ComponentChecker.isPolymorphic(klass)) SerialClassImpl(klass) else null
            }
            16 -> {
                val kClass = input as KClass<Any>

                // This is the same lookup as case 15, then a non-null result goes through
                // SerializerWrapper.wrap, while a null stays null because of ?.let.
                return (SerializerLookup.serializerFor(kClass) ?: if (ComponentChecker.isPolymorphic(kClass)) SerialClassImpl(kClass) else null)?.let(SerializerWrapper::wrap)
            }
            17 -> {
                val event = input as ItemEvent

                return Unit
            }
            18 -> {
                val placementScope = input as Placeable.PlacementScope

                return Unit
            }
            19 -> {
                // Returns the input itself once the cast confirms it is an ItemWrapper.
                return input as ItemWrapper
            }
            20 -> {
                input as SerialDescriptorBuilder
                return Unit
            }
            21 -> {
                val type = (input as Boolean)

                return Unit
            }
            22 -> {
                input as ContentState
                // Cases 22 and 23 ignore what the ContentState holds and return an event with
                // fixed text: 22 uses ResourceRefs.defaultText, 23 a ResourceText with no format
                // arguments.
                return ContentEvent(ResourceRefs.defaultText)
            }
            23 -> {
                input as ContentState
                return ContentEvent(ResourceText(2131887011, arrayOf<Any>()))
            }
            24 -> {
                val p = input as ResultPreview

                // Reduces a preview to its url field alone.
                return p.url
            }
            25 -> {
                val it = input as Map<String, Any?>

                // A missing key or a value of the wrong type makes these casts throw, because they
                // do not accept null. MinHeight 100, MaxHeight 300 and ScrollOffset 0.5f give
                // heightRange 100..300 with scrollOffset 0.5f.
                return MotionProgress(
                        heightRange = it["MinHeight"] as Int..it["MaxHeight"] as Int,
                        scrollOffset = it["ScrollOffset"] as Float
                )
            }
            26 -> {
                // Cases 26 to 28 all give the item a span of two, whatever the scope reports.
                input as LazyGridItemSpanScope
                return GridItemSpan(2)
            }
            27 -> {
                input as LazyGridItemSpanScope
                return GridItemSpan(2)
            }
            28 -> {
                input as LazyGridItemSpanScope
                return GridItemSpan(2)
            }
            else -> {
                // The fallback accepts only a SerialDescriptorBuilder. It adds five named elements
                // in the order written, each through a DescriptorElementAdder wrapping an
                // ActionCallback with ids 20 to 24.
                val it = input as SerialDescriptorBuilder

                SerialDescriptorBuilder.addElement(it, "JsonPrimitive", DescriptorElementAdder(ActionCallback(20)))
                SerialDescriptorBuilder.addElement(it, "JsonNull", DescriptorElementAdder(ActionCallback(21)))
                SerialDescriptorBuilder.addElement(it, "JsonLiteral", DescriptorElementAdder(ActionCallback(22)))
                SerialDescriptorBuilder.addElement(it, "JsonObject", DescriptorElementAdder(ActionCallback(23)))
                SerialDescriptorBuilder.addElement(it, "JsonArray", DescriptorElementAdder(ActionCallback(24)))
                return Unit
            }
        }
    }

}
