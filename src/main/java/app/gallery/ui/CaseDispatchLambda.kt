/*
 * Packs many small behaviours into one callback type: the constructor stores a case number and two
 * captured values, and each invoke casts those values, and the incoming argument where a case uses
 * it, to the types that case expects and runs it. The cases set graphics-layer alpha, translation,
 * scale or rotation from animation state; fill lazy lists and grids with header and per-item
 * composables; register a back callback or player listener and return a wrapper around what was
 * registered; return copied or rebuilt state objects; or forward an action to a navigator or view
 * model. A cast that does not match a case's expectations throws at call time, not at
 * construction.
 */
package app.gallery.ui

import actions.GalleryAction
import android.app.Activity
import androidx.activity.OnBackPressedDispatcher
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.Transition
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import avatarcontent.PendingContent
import avatargrid.AvatarItemContent
import avatars.AvatarsState
import avatars.ErrorDialogState
import avatarsui.AvatarsComposables
import billing.Product
import choosemodel.ModelItemContent
import choosemodel.ModelKeys
import composables.ComposableContent
import destinations.CameraScreenDestination
import gallery.CallbackDisposer
import gallery.GalleryBackCallback
import gallery.GalleryViewModel
import galleryevents.GalleryUiEvent
import gridspans.GridSpan
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt
import kotlin.ranges.IntProgression
import kotlin.sequences.`SequencesKt___SequencesKt$minus$1`
import lambdas.IndexedKey
import lambdas.ListenerDisposer
import layeranimation.LayerAnimator
import layouts.GridLayoutState
import layouts.ListLayoutState
import layouts.MotionLayoutState
import motionpicker.MotionPickerState
import paywall.PaywallState
import paywall.PurchaseRequested
import paywallui.PaywallViewModel
import pool.PooledEntry
import pool.ResourcePool
import preview.PlayerListener
import preview.PreviewBackCallback
import preview.PreviewViewModel
import previewoptions.PreviewOption
import previewstate.PreviewMode
import previewstate.PreviewState
import previewstate.ResultState
import recents.RecentItemContent
import recents.RecentKeys
import recents.RecentsComposables
import recentsmodel.RecentsContent
import revive.app.core.ui.model.UiLayoutCollectionItem
import revive.app.feature.core.data.model.error.ReviveError
import revive.app.feature.stable_diffusion.gallery.presentation.model.SelfieUiModel
import revive.app.feature.stable_diffusion.recents.presentation.ChooseModelAction
import revive.app.feature.stable_diffusion.recents.presentation.ChooseModelBottomSheetInputParams
import revive.app.feature.stable_diffusion.recents.presentation.ChooseModelBottomSheetResult
import revive.app.feature.stable_diffusion.recents.presentation.ChooseModelParams
import screen.ScreenContent
import screen.ScreenState
import stylekeys.StyleKey
import stylerow.StyleItemContent
import styles.StyleRowState
import swipe.SwipeOffsetState
import swipe.SwipeProgressState
import texts.TextPair
import uitext.ResourceText
import uitext.UiText
import video.PlayerDisposer

/**
 * One-argument callback that picks its behaviour by [kind] and works on the two captured values.
 */
class CaseDispatchLambda(
    val kind: Int,
    val first: Any?,
    val second: Any?,
) : (Any?) -> Any? {

    /**
     * Takes its arguments in a different order and passes the function as first, so a call site
     * supplying (value, function, kind) ends up with the same fields as the primary constructor.
     */
    constructor(second: Any?, function: Function1<*, *>, kind: Int) : this(kind, function, second)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?): Any? {
        // Both captured values are read into locals once, and every branch works from these
        // locals.
        val second = this.second
        val first = this.first
        return when (kind) {
            0 -> {
                (first as (Any?) -> Any?).invoke(second as SelfieUiModel)
                Unit
            }

            1 -> {
                (first as ScreenState).copy(content = second as ScreenContent)
            }

            2 -> {
                val scope = arg as GraphicsLayerScope
                // Alpha comes from the first transition animation's current value as a float, and
                // translationY comes from the second one's Dp value converted to pixels with the
                // layer scope's density.
                scope.alpha = ((first as Transition<*>.TransitionAnimationState<*, *>).value as Number).toFloat()
                scope.translationY = with(scope) { ((second as Transition<*>.TransitionAnimationState<*, *>).value as Dp).toPx() }
                Unit
            }

            3 -> {
                // The vertical offset is the drag offset rounded to an int, or 0 if it is NaN,
                // plus the int value of the captured state. For example, a drag offset of 12.6 and
                // a state value of 40 give IntOffset(0, 53).
                val offset: Float = (first as SwipeOffsetState).dragState.offset.value
                IntOffset(0, if (offset.isNaN()) 0 else offset.roundToInt()) +
                    IntOffset(0, ((second as MutableState<*>).value as Number).toInt())
            }

            4 -> {
                val scope = arg as GraphicsLayerScope
                // While the captured flag is true, the layer fades as swipe progress grows, so a
                // progress of 0.25 gives alpha 0.75; while it is false, alpha stays at 1.
                scope.alpha = (
                    if ((first as MutableState<*>).value as Boolean)
                        1 - ((second as SwipeProgressState).progress.value as Number).toFloat()
                    else 1.0f
                )
                Unit
            }

            5 -> {
                // The three action types map to one of two targets: opening the camera uses the
                // navigator in first, while selecting an image or closing sends the matching UI
                // event to the view model in second.
                when (val action = arg as GalleryAction) {
                    GalleryAction.OpenCamera -> {
                        (first as com.ramcosta.composedestinations.navigation.DestinationsNavigator).navigate(CameraScreenDestination)
                    }

                    is GalleryAction.SelectImage -> {
                        (second as GalleryViewModel).onEvent(GalleryUiEvent.ImageSelected(action.image))
                    }

                    GalleryAction.Close -> {
                        (second as GalleryViewModel).onEvent(GalleryUiEvent.Close)
                    }
                }
                Unit
            }

            6 -> {
                // A null dispatcher skips registration, but a wrapper around the callback is still
                // returned, so the caller gets the same type of result either way.
                val dispatcher = first as OnBackPressedDispatcher?
                val callback = second as GalleryBackCallback
                if (dispatcher != null) {
                    dispatcher.addCallback(callback)
                }
                CallbackDisposer(callback, 0)
            }

            7 -> {
                // Returns the pooled entry's resource to the pool held in first.
                val resource = (second as PooledEntry).resource
                (first as ResourcePool).release(resource)
                Unit
            }

            // Both position calls read the Rect's topLeft from the current value, and the third call
            // uses second's current value.
            8 -> {
                // Translation follows the top-left corner of the animated Rect, so only the
                // rectangle's position is used here and its size is ignored.
                val scope = arg as GraphicsLayerScope
                val animatable = first as Animatable<*, *>
                scope.translationX = (animatable.value as Rect).topLeft.x
                scope.translationY = (animatable.value as Rect).topLeft.y
                scope.alpha = ((second as Animatable<*, *>).value as Number).toFloat()
                Unit
            }

            9 -> {
                val scope = arg as GraphicsLayerScope
                val animatable = first as Animatable<*, *>
                // Both scale axes read the same animatable value, so scaling is always uniform.
                scope.scaleX = (animatable.value as Number).toFloat()
                scope.scaleY = (animatable.value as Number).toFloat()
                val state = second as State<*>
                // The position calls are skipped when the offset equals Offset.Unspecified.
                if ((state.value as Offset) != Offset.Unspecified) {
                    scope.translationX = (state.value as Offset).x
                    scope.translationY = (state.value as Offset).y
                }
                Unit
            }

            10 -> {
                // Nothing is sent when the activity is null; otherwise a purchase request for the
                // given product and activity goes to the paywall view model.
                val product = arg as Product
                val activity = first as Activity?
                if (activity != null) {
                    val event = PurchaseRequested(activity, product)
                    (second as PaywallViewModel).onEvent(event)
                }
                Unit
            }

            11 -> {
                val viewModel = first as PaywallViewModel
                // header() is called once for the title and once for the subtitle.
                val title = viewModel.header().title
                val subtitle = viewModel.header().subtitle
                val list = emptyList<Any?>()
                // The new state combines the header's title and subtitle, the captured list, an
                // empty second list, a fixed pair of resource texts and a false flag.
                val texts = TextPair(ResourceText(2131886360), ResourceText(2131886359))
                PaywallState(title, subtitle, second as ArrayList<*>, list, texts, false)
            }

            12 -> {
                // The result sent back pairs the chosen action with the style and style source of
                // the sheet's input params.
                val action = arg as ChooseModelAction
                val params = (second as ChooseModelBottomSheetInputParams).params
                val result = ChooseModelBottomSheetResult(action, params.style, params.styleSource)
                (first as com.ramcosta.composedestinations.result.ResultBackNavigator<ChooseModelBottomSheetResult>).navigateBack(result)
                Unit
            }

            13 -> {
                // Adds one header item, then one item per model; each model item gets a key from
                // IndexedKey over ModelKeys.itemKey, and item content receives the models, params
                // and callback.
                val scope = arg as LazyListScope
                val params = second as ChooseModelParams
                val function = first as (Any?) -> Any?
                val header = ComposableContent(params, function, 1)
                scope.item(null, null, composableLambdaInstance(260331684, true, header) as @Composable LazyItemScope.() -> Unit)
                val models = params.models
                val size = models.size
                // The same models list backs both the key lookup and the item content, so both
                // index into identical data.
                val keys = IndexedKey(10, ModelKeys.itemKey, models)
                val content = ModelItemContent(models, params, function, 0)
                scope.items(size, null, keys, composableLambdaInstance(-632812321, true, content) as @Composable LazyItemScope.(Int) -> Unit)
                Unit
            }

            14 -> {
                val scope = arg as LazyListScope
                // Adds a fixed header, then one keyed item per recent entry; each item's content
                // receives the entries and the captured callback.
                scope.item(null, null, RecentsComposables.header)
                val items = (second as RecentsContent).items
                val size = items.size
                val keys = IndexedKey(11, RecentKeys.itemKey, items)
                val function = first as (Any?) -> Any?
                val content = RecentItemContent(items, function, 0)
                scope.items(size, null, keys, composableLambdaInstance(-632812321, true, content) as @Composable LazyItemScope.(Int) -> Unit)
                Unit
            }

            15 -> {
                // Repeat mode is set to repeat-one only while the flag is true; when it is false
                // the player's repeat mode is left as it is. The player is wrapped and returned in
                // both cases.
                val repeat = (first as State<*>).value as Boolean
                val player = second as ExoPlayer
                if (repeat) {
                    player.setRepeatMode(Player.REPEAT_MODE_ONE)
                }
                PlayerDisposer(player, 1)
            }

            16 -> {
                // Same pattern as the gallery back callback: registration happens only for a
                // non-null dispatcher, and a wrapper is returned either way.
                val dispatcher = first as OnBackPressedDispatcher?
                val callback = second as PreviewBackCallback
                if (dispatcher != null) {
                    dispatcher.addCallback(callback)
                }
                CallbackDisposer(callback, 2)
            }

            17 -> {
                val viewModel = second as PreviewViewModel
                val player = first as ExoPlayer
                // Attaches a listener built from the view model and player, and returns a wrapper
                // holding both player and listener.
                val listener = PlayerListener(viewModel, player)
                player.addListener(listener)
                ListenerDisposer(1, player, listener)
            }

            18 -> {
                val viewModel = first as PreviewViewModel
                val processingResult = viewModel.navArgs.processingResult
                // The ready flag is read from the state holder's current value when this runs, not
                // observed, so later state changes do not update the returned ResultState.
                val ready = ((viewModel.stateHolder.stateFlow as app.flow.collect.E0_2).value as PreviewState).isReady()
                ResultState(processingResult, ready, second as PreviewMode)
            }

            19 -> {
                (first as PreviewMode).withOption(second as PreviewOption)
            }

            // Forwards the captured boolean ref, the second value and arg unchanged to that helper
            // and returns its result.
            20 -> `SequencesKt___SequencesKt$minus$1`.a(first as Ref.BooleanRef, second, arg)

            21 -> {
                val scope = arg as LazyGridScope
                // Builds the grid in a fixed order: header, an optional pending row, a content
                // row, then one cell per item; each of the first three spans the grid span given
                // here.
                scope.item(null, GridSpan(26), null, AvatarsComposables.header)
                val state = second as AvatarsState
                // The pending row is added only when pendingCount is above zero, so a count of 0
                // leaves it out.
                if (state.pendingCount > 0) {
                    val pending = PendingContent(state, 3)
                    scope.item(null, GridSpan(27), null, composableLambdaInstance(148575828, true, pending) as @Composable LazyGridItemScope.() -> Unit)
                }
                val function = first as (Any?) -> Any?
                val content = ComposableContent(state, function, 2)
                scope.item(null, GridSpan(28), null, composableLambdaInstance(-1476783056, true, content) as @Composable LazyGridItemScope.() -> Unit)
                val size = state.content.items.size
                val item = AvatarItemContent(1, state, function)
                // Cells are added with no key, so they are identified by position.
                scope.items(count = size, itemContent = composableLambdaInstance(618553760, true, item) as @Composable LazyGridItemScope.(Int) -> Unit)
                Unit
            }

            22 -> {
                val error = second as ReviveError
                // The dialog state takes its title from first and both the message and the error
                // itself from the captured error.
                val message = error.message
                ErrorDialogState(first as UiText, message, error)
            }

            23 -> {
                val scope = arg as LazyListScope
                // One keyed item per style; each item receives the list and the captured
                // selected-index state.
                val items = (first as StyleRowState).items
                val size = items.size
                val keys = StyleKey(items, 5)
                val content = StyleItemContent(items, second as MutableIntState, 1)
                scope.items(size, null, keys, composableLambdaInstance(-1091073711, true, content) as @Composable LazyItemScope.(Int) -> Unit)
                Unit
            }

            24 -> {
                val scope = arg as GraphicsLayerScope
                // Rotation comes from the animator's current value; the scale function is called
                // twice, once per axis.
                scope.rotationZ = (((first as LayerAnimator).animatedValue.value as Number).toFloat())
                val scale = second as () -> Any?
                scope.scaleX = (scale() as Number).toFloat()
                scope.scaleY = (scale() as Number).toFloat()
                Unit
            }

            25 -> {
                val state = first as MotionLayoutState
                val selected = state.selectedMotion()
                val motion = second as UiLayoutCollectionItem.Motion
                // Acts as a toggle: choosing the motion that is already selected clears the
                // selection to null, and choosing any other motion selects it.
                state.withSelectedMotion(if (!motion.sameAs(selected)) motion else null)
            }

            26 -> {
                (first as ListLayoutState).copy(items = second as List<*>)
            }

            27 -> {
                (first as GridLayoutState).copy(items = second as ArrayList<*>)
            }

            28 -> {
                // The range check is inclusive at both ends: for 3..7, values 3 and 7 run the
                // action and 8 does not. An empty range, where last is below first, never runs it.
                val value = arg as Int
                val range: IntProgression = first as IntRange
                val start = range.first
                if (value <= range.last && start <= value) {
                    (second as () -> Any?).invoke()
                }
                Unit
            }

            else -> {
                // Every kind not matched above lands here, not only one value. The selection
                // toggles through matches: a matching motion clears the selection, and any other
                // motion becomes selected.
                val state = first as MotionPickerState
                val motion = second as UiLayoutCollectionItem.Motion
                state.copy(selectedMotion = if (motion.matches(state.selectedMotion)) null else motion)
            }
        }
    }
}
