/*
 * Turns a single function type into many small behaviours: each instance chooses one branch by
 * `kind`, then casts its two captured values, `target` and `argument`, to the types that branch
 * expects. The branches fall into a few groups. Some copy paywall, offers, photo selection, picker
 * or promo state. Some add items to Compose lazy lists and grids. Some set graphics-layer
 * properties or draw an arc. Others start repository suspend calls, or forward picker and
 * permission results. What the `invoke` parameter means depends on the branch: a builder scope, a
 * draw or layer scope, a continuation, a callback value, or nothing.
 */
package app.offer

import android.net.Uri
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.paging.compose.LazyPagingItems
import billing.TrialOption
import catalog.CatalogSection
import catalog.LoadedCatalogSection
import catalogui.CatalogHeaderContent
import catalogui.CatalogItemContent
import collection.CollectionContent
import collection.CollectionEmpty
import common.SharedLambdas
import content.ContentListRepository
import content.ContentRepository
import contentmodel.ContentRequest
import data.SharedContent
import dispatch.HandlerDispatcher
import events.ListenerHost
import flowutil.BlockFlow
import gallery.GallerySource
import imagemodel.ImageRequest
import images.ImageListRepository
import images.ImageRepository
import keys.KeyLambdas
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.math.min
import layoutinfo.AnchorPosition
import lifecycleui.CallbackListener
import lifecycleui.ListenerDisposer
import listutil.mergeItems
import loading.LoadSuccess
import mediamodel.ImageOrigin
import motion.MotionViewModel
import offers.OffersState
import pagingui.PagingItemContent
import pagingutil.pagingItems
import paywall.AnchorMetrics
import paywall.PaywallState
import photoselect.ActionButton
import photoselect.PhotoItem
import photoselect.PhotoPairMode
import photoselect.PhotoSelectionState
import photoselect.SelectionMode
import photoselect.SinglePhotoMode
import picker.PickerState
import pickerevents.ImagePicked
import pickerevents.PermissionResult
import pickerevents.PickerScreenState
import pickermodel.PermissionType
import pickerscreen.ImageListEmitter
import pickerscreen.PagingTransform
import pickerscreen.PickerViewModel
import progress.ProgressDefaults
import promo.PromoViewModel
import promostate.PromoContent
import promostate.PromoError
import reporting.EventRepository
import reportingmodel.EventRecord
import revive.app.core.domain.model.LayoutCollectionItem
import revive.app.feature.core.data.model.error.ReviveError
import revive.app.feature.gallery.data.model.ImageContent
import settings.SettingsState
import settingsui.AboutSection
import settingsui.AccountSection
import settingsui.BadgeSection
import settingsui.PreferencesSection
import settingsui.SettingsSingletons
import tasks.PendingTask
import theme.AppColors

/**
 * A general dispatching lambda. Each instance carries
 * a discriminator plus up to two captured values; [invoke] unpacks
 * its single parameter into the right target call.
 */
class DispatchingLambda(
    val kind: Int,
    val target: Any?,
    val argument: Any?,
) : (Any?) -> Any? {
    /**
     * A branch fails with ClassCastException when `target`, `argument` or `input` does not match
     * the types cast in that branch, so each `kind` must be created with matching captured values.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(input: Any?): Any? = when (kind) {
        // `input` is ignored here and in the other state branches, so the lambda works as a
        // reducer that always yields the same copy.
        0 -> (target as PaywallState).copy(plans = argument as ArrayList<Nothing>)
        1 -> {
            // The selection comes from the captured option, not from the state: an option with
            // isSelected false yields a copy with true, while its availability is kept.
            val trial = argument as TrialOption
            (target as PaywallState).copy(trial = TrialOption(trial.isAvailable, !trial.isSelected))
        }
        // The header item is added before the catalog items, so grid index 0 is the header and the
        // items follow it.
        2 -> {
            val scope = input as LazyGridScope
            val section = target as CatalogSection
            scope.item(
                span = SharedLambdas(7) as LazyGridItemSpanScope.() -> GridItemSpan,
                content = composableLambdaInstance(885593488, true, CatalogHeaderContent(section))
                    as @Composable LazyGridItemScope.() -> Unit,
            )
            // The item count is read once, when the grid is built; each item lambda receives its
            // index from 0 to size - 1.
            val size = (section as LoadedCatalogSection).catalog.items.size
            val onItemClick = argument as Function1<Any?, Unit>
            scope.items(
                count = size,
                itemContent = composableLambdaInstance(1621150263, true, CatalogItemContent(section, onItemClick))
                    as @Composable LazyGridItemScope.(Int) -> Unit,
            )
            Unit
        }
        3 -> {
            val state = target as PhotoSelectionState
            // This branch expects the state to already be in single-photo mode; any other mode
            // throws.
            val mode = state.mode as SinglePhotoMode
            // The chosen photo goes into the mode, and the action button is replaced in the same
            // copy.
            state.copy(
                mode = mode.copy(photo = argument as PhotoItem),
                action = ActionButton(ResourceText(2131886130), true, 2131231297),
            )
        }
        4 -> {
            // The mode comes from `argument`, not from the state, and both flags are inverted. For
            // example, first=true and second=false becomes first=false and second=true.
            val mode = argument as PhotoPairMode
            val first = mode.first
            val second = mode.second
            (target as PhotoSelectionState).copy(
                mode = mode.copy(
                    first = first.copy(isSelected = !first.isSelected),
                    second = second.copy(isSelected = !second.isSelected),
                ),
            )
        }
        // Builds a new state rather than a copy; the sources are listed with the user gallery
        // before recently used.
        5 -> PhotoSelectionState(
            target as SelectionMode,
            argument as ActionButton,
            listOf(GallerySource.USER_GALLERY, GallerySource.RECENTLY_USED),
            false,
        )
        6 -> {
            val scope = input as GraphicsLayerScope
            // When the anchor is still null, translationY is left as it was.
            val anchorY = (argument as MutableState<*>).value as Float?
            if (anchorY != null) {
                // Worked example: anchorY 500px, 24dp = 48px, offset 300, height 100. The limit is
                // 400, min(452, 400) = 400, and translationY is 400 - 100 = 300. The bottom edge
                // therefore never goes below offset + height.
                val limit = (target as AnchorMetrics).offset + scope.size.height
                // Keeps the layer 24dp above the anchor without moving past the limit
                scope.translationY = min(anchorY - with(scope) { 24.dp.toPx() }, limit) - scope.size.height
            }
            Unit
        }
        7 -> {
            // The listener is registered at once. The returned ListenerDisposer holds the same
            // host and listener instance that was added.
            val listener = CallbackListener(argument as Function0<Unit>)
            val host = target as ListenerHost
            host.addListener(listener)
            ListenerDisposer(0, host, listener)
        }
        8 -> {
            val scope = input as DrawScope
            // Both angles are read at draw time, so changing the float states changes the arc on
            // the next draw.
            val startAngle = (target as MutableFloatState).floatValue
            val sweepAngle = (argument as MutableFloatState).floatValue
            val strokeWidth = with(scope) { ProgressDefaults.strokeWidth.toPx() }
            // useCenter is false, so an open stroked arc is drawn; its width is the dp default
            // converted with this scope's density.
            scope.drawArc(AppColors.accent, startAngle, sweepAngle, false, style = Stroke(width = strokeWidth))
            Unit
        }
        9 -> {
            val scope = input as GraphicsLayerScope
            // The state may hold any Number, such as a Float or Double, before conversion to
            // alpha.
            scope.alpha = ((target as State<*>).value as Number).toFloat()
            scope.translationY = with(scope) { ((argument as State<*>).value as Dp).toPx() }
            Unit
        }
        // Existing content is combined with the newly loaded data; `argument` must be a success
        // result.
        10 -> CollectionContent(mergeItems((target as CollectionContent).content, (argument as LoadSuccess).data))
        11 -> {
            val motions = target as List<LayoutCollectionItem.Motion>
            // An empty motion list yields CollectionEmpty; otherwise every motion is mapped with
            // the same -1L second argument.
            if (motions.isEmpty()) {
                CollectionEmpty
            } else {
                CollectionContent(motions.map { motion -> (argument as MotionViewModel).motionMapper.toItem(motion, -1L) })
            }
        }
        12 -> {
            val state = target as PickerState
            val content = argument as ImageContent
            // Keeps a single selection across images, popular and recent: each entry is selected
            // exactly when its id equals the picked content's id, and all others are cleared.
            val images = state.images.map { it.copy(isSelected = (it.item as ImageContent).id == content.id) }
            val popular = state.popular.copy(
                items = state.popular.items.map {
                    // Popular entries are matched on contentId rather than id.
                    it.copy(isSelected = (it.item as ImageContent.PopularContent).contentId == content.id)
                },
            )
            val recent = state.recent.map { it.copy(isSelected = (it.item as ImageContent).id == content.id) }
            state.copy(images = images, popular = popular, recent = recent)
        }
        13 -> {
            val scope = input as LazyListScope
            scope.item(null, null, SettingsSingletons.header)
            val state = target as SettingsState
            val onAction = argument as Function1<Any?, Unit>
            // The badge section is added only for a count above zero, so zero or a negative count
            // skips it. The order is then header, optional badge, account, preferences, about.
            if (state.badgeCount > 0) {
                scope.item(
                    null,
                    null,
                    composableLambdaInstance(560948248, true, BadgeSection(state, onAction))
                        as @Composable LazyItemScope.() -> Unit,
                )
            }
            scope.item(
                null,
                null,
                composableLambdaInstance(-702034500, true, AccountSection(state, onAction))
                    as @Composable LazyItemScope.() -> Unit,
            )
            scope.item(
                null,
                null,
                composableLambdaInstance(1321465051, true, PreferencesSection(state, onAction))
                    as @Composable LazyItemScope.() -> Unit,
            )
            scope.item(
                null,
                null,
                composableLambdaInstance(-950002694, true, AboutSection(state, onAction))
                    as @Composable LazyItemScope.() -> Unit,
            )
            Unit
        }
        14 -> {
            // Already-shown ids are read when this branch runs, not when the lambda is created.
            val showedIds = (argument as PromoViewModel).promoStore.getShowedIds()
            PromoContent(target as List<Nothing>, showedIds)
        }
        15 -> {
            val error = target as ReviveError
            // The error's title and message are kept, and the captured throwable is attached.
            PromoError(error.title, error.message, argument as Throwable)
        }
        // In the suspend branches `input` is the caller's continuation. The call returns
        // COROUTINE_SUSPENDED if the repository call suspends, or returns its result directly.
        16 -> suspend { (target as EventRepository).save(argument as EventRecord) }
            .startCoroutineUninterceptedOrReturn(input as Continuation<Any?>)
        17 -> suspend { (target as ContentRepository).loadById(argument as String) }
            .startCoroutineUninterceptedOrReturn(input as Continuation<Any?>)
        18 -> suspend { (target as ContentRepository).update(argument as ContentRequest) }
            .startCoroutineUninterceptedOrReturn(input as Continuation<Any?>)
        19 -> suspend { (target as ContentListRepository).saveAll(argument as List<Nothing>) }
            .startCoroutineUninterceptedOrReturn(input as Continuation<Any?>)
        20 -> (target as OffersState).copy(offers = argument as ArrayList<Nothing>)
        21 -> {
            // A null uri runs the captured callback; a non-null uri is sent to the view model as a
            // native-gallery pick.
            val uri = input as Uri?
            if (uri != null) {
                (target as PickerViewModel).onEvent(ImagePicked(uri, ImageOrigin.NATIVE_GALLERY))
            } else {
                (argument as Function0<Unit>).invoke()
            }
            Unit
        }
        22 -> {
            // The view model gets the permission event before the callback receives the same
            // boolean.
            val granted = input as Boolean
            (target as PickerViewModel).onEvent(PermissionResult(PermissionType.Storage, granted))
            (argument as Function1<Any?, Unit>).invoke(granted)
            Unit
        }
        23 -> {
            val state = input as PickerScreenState
            val images = argument as ArrayList<Nothing>
            // The captured images are wrapped in a flow and shared in the view model's scope with
            // the given paging transform.
            val source = BlockFlow(ImageListEmitter(images))
            state.copy(images = SharedContent(source, (target as PickerViewModel).scope, PagingTransform(3, 0)))
        }
        24 -> suspend { (target as ImageRepository).loadById(argument as String) }
            .startCoroutineUninterceptedOrReturn(input as Continuation<Any?>)
        25 -> suspend { (target as ImageRepository).upload(argument as ImageRequest) }
            .startCoroutineUninterceptedOrReturn(input as Continuation<Any?>)
        26 -> suspend { (target as ImageListRepository).saveAll(argument as List<Nothing>) }
            .startCoroutineUninterceptedOrReturn(input as Continuation<Any?>)
        27 -> {
            val coordinates = input as LayoutCoordinates
            // The offset uses this density's font scale. With density 2 and font scale 1, 84sp is
            // 168px, so x = 40 reports 208.
            val extra = with(target as Density) { 84.sp.toPx() }
            (argument as Function1<Any?, Unit>).invoke(AnchorPosition(coordinates.positionInRoot().x + extra))
            Unit
        }
        28 -> {
            val scope = input as LazyGridScope
            val items = target as LazyPagingItems<*>?
            if (items != null && items.itemSnapshotList.size > 0) {
                // The click callback is cast only when items are present.
                val onItemClick = argument as Function1<Any?, Unit>
                scope.pagingItems(
                    items,
                    KeyLambdas(17),
                    composableLambdaInstance(-1306726106, true, PagingItemContent(onItemClick)),
                )
            }
            Unit
        }
        else -> {
            (target as HandlerDispatcher).handler.removeCallbacks(argument as PendingTask)
            Unit
        }
    }
}
