/*
 * Packs many unrelated callbacks into one Function1, where id picks the behaviour and the captured
 * values sit untyped in state, flag and extra until each branch casts them back. Branches 0, 1,
 * 10, 12 and 13 map an input to a new value: a state copy, editor content, a painter state or a
 * motion state. Branches 5 and 6 forward to suspending save and update helpers, 8 and 9 record
 * layout bounds, and 11 and 14 dispatch to callbacks. The rest fill a LazyGridScope or
 * LazyListScope in a fixed order. Nothing checks the captures against id, so a mismatch fails with
 * ClassCastException only when invoke runs.
 */
package app.preview.state

import android.net.Uri
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInRoot
import androidx.media3.exoplayer.ExoPlayer
import app.common.Extensions
import app.data.StoreExtensions
import app.data.cache.ItemCache
import app.data.store.ItemStore
import app.editor.EditorViewModel
import app.editor.model.EditorContent
import app.editor.model.EditorState
import app.feed.model.FeedState
import app.feed.ui.FeedItemContent
import app.feed.ui.FeedSingletons
import app.flow.ObservableState
import app.home.model.HomeState
import app.home.ui.HomeEntryType
import app.home.ui.HomeGridSingletons
import app.home.ui.HomeGridSpans
import app.home.ui.HomeHeader
import app.media.ImageDimensions
import app.motion.MotionViewModel
import app.motion.media.SelectedMedia
import app.motion.state.MotionState
import app.motion.state.ReadyMotionState
import app.preview.carousel.CarouselEndSpacer
import app.preview.carousel.CarouselItemType
import app.preview.carousel.CarouselStartSpacer
import app.preview.model.PreviewState
import app.preview.model.ResultPreviewState
import app.results.actions.ResultAction
import app.results.layout.ResultsGridSingletons
import app.results.model.ResultsGrid
import app.results.model.ResultsSection
import app.results.pager.ResultPagerState
import app.results.ui.ItemContentTypes
import app.results.ui.ResultItemContent
import app.templates.ui.TemplateGridSingletons
import app.templates.ui.TemplateItemContent
import app.templates.ui.TemplateKeys
import app.ui.collage.CollageFace
import app.ui.collage.CollageSlot
import app.ui.collage.DisplayMode
import app.ui.content.MediaGridContent
import app.ui.footer.FooterContent
import app.ui.grid.GridSpans
import app.ui.keys.KeyFunctions
import app.ui.lazy.IndexedContentType
import app.ui.lazy.items.IndexedItemContent
import app.ui.lazy.span.IndexedSpan
import app.ui.span.SpanFunctions
import coil.compose.AsyncImagePainter
import coil.request.NullRequestDataException
import java.util.ArrayList
import kotlin.NoWhenBranchMatchedException
import kotlin.Unit
import kotlin.coroutines.Continuation
import revive.app.core.ui.composable.scalableimage.ScalableImageController
import revive.app.feature.gallery.data.model.ImageContent
import revive.app.feature.preview.presentation.model.ProcessingResult
import revive.app.feature.result.presentation.model.ActorOrder
import revive.app.feature.result.presentation.model.FaceUiModel
import video.reface.app.data.stablediffusion.model.ResultItemPreview

// One Function1 shared by several lambdas; id selects which one runs.
class ComposableFunctions(
    val id: Int,
    val state: Any?,
    val flag: Any?,
    val extra: Any?
) : Function1<Any?, Any?> {

    /**
     * Same as the primary constructor; it only narrows extra to a List for callers.
     */
    constructor(id: Int, state: Any?, flag: Any?, extra: List<*>) : this(id, state, flag, extra as Any?)

    /**
     * Fixes id to 7, the carousel branch: extra is the item list, state is the
     * BoxWithConstraintsScope used by both spacers and flag is the item click callback.
     */
    constructor(extra: List<*>, state: BoxWithConstraintsScope, flag: Function1<*, *>) : this(7, state, flag, extra as Any?)

    /**
     * Runs the branch chosen by id; an id outside 0 to 15 falls into the home-grid else branch
     * rather than failing.
     */
    override fun invoke(input: Any?): Any? {
        when (this.id) {
            0 -> {
                // input is only type-checked; the copy is made from the captured
                // ResultPreviewState in state, not from input.
                input as PreviewState
                val previous = this.flag as ProcessingResult
                val faces = this.extra as List<*>
                val processed = ProcessingResult.withFaces(previous, faces)
                // hasSelectedFaces is computed from the new face list alone: with three faces of
                // which one has ActorOrder.Selected, hasAny receives a one-element list.
                val actors = faces.filter { (it as FaceUiModel).actorOrder is ActorOrder.Selected }
                val hasSelection = Extensions.hasAny(actors)
                return (this.state as ResultPreviewState).copy(result = processed, hasSelectedFaces = hasSelection)
            }
            1 -> {
                input as PreviewState
                // Like branch 0, but it leaves hasSelectedFaces as it was; extra must be an
                // ArrayList, not just any List, or the cast throws.
                val updated = ProcessingResult.withFaces(this.flag as ProcessingResult, this.extra as ArrayList<FaceUiModel>)
                return (this.state as ResultPreviewState).copy(result = updated)
            }
            2 -> {
                input as LazyGridScope
                // The header is emitted before the template items, so it sits at the top of the
                // grid.
                input.item(span = GridSpans(4), content = TemplateGridSingletons.header)
                val collages = this.state as ArrayList<*>
                val itemCount = collages.size
                val getKey = TemplateKeys(0, collages)
                val player = this.flag as ExoPlayer
                val onClick = this.extra as Function1<*, *>
                val itemContent = TemplateItemContent(collages, player, onClick)
                // Items are keyed by TemplateKeys over the same list, and each item's content gets
                // the shared ExoPlayer from flag and the click callback from extra.
                input.items(itemCount, key = getKey, itemContent = composableLambdaInstance(-292443732, true, itemContent))
                return Unit
            }
            3 -> {
                input as LazyGridScope
                // No header or footer here, unlike branch 4; the list comes from ResultsGrid, flag
                // carries the image dimensions and extra the selection callback.
                val resultList = (this.state as ResultsGrid).items
                val cardCount = resultList.size
                val cardKey = ItemContentTypes(resultList, 0)
                val imageDimensions = this.flag as ImageDimensions
                val selectHandler = this.extra as Function1<*, *>
                val cardContent = ResultItemContent(resultList, imageDimensions, selectHandler, 0)
                // Passed positionally to LazyGridScope.items, cardKey fills the contentType slot
                // while key and span stay null, so items get default index-based keys and
                // single-cell spans.
                input.items(cardCount, null, null, cardKey, composableLambdaInstance(1229287273, true, cardContent))
                return Unit
            }
            4 -> {
                input as LazyGridScope
                input.item(span = GridSpans(24), content = ResultsGridSingletons.header)
                val resultList = (this.state as ResultsSection).items
                val cardCount = resultList.size
                // Same card rendering as branch 3, but with 1 instead of 0 passed to both
                // ItemContentTypes and ResultItemContent, wrapped between a header and a footer.
                val cardKey = ItemContentTypes(resultList, 1)
                val imageDimensions = this.flag as ImageDimensions
                val selectHandler = this.extra as Function1<*, *>
                val cardContent = ResultItemContent(resultList, imageDimensions, selectHandler, 1)
                input.items(cardCount, null, null, cardKey, composableLambdaInstance(1229287273, true, cardContent))
                input.item(span = GridSpans(25), content = ResultsGridSingletons.footer)
                return Unit
            }
            5 -> {
                val continuation = input as Continuation<*>
                val store = this.state as ItemStore
                // input is the caller's Continuation and the helper's return value is handed back
                // unchanged; extra is passed before flag, so the two lists must be captured in
                // that order.
                return StoreExtensions.saveItems(store, this.extra as List<*>, this.flag as List<*>, continuation)
            }
            6 -> {
                val continuation = input as Continuation<*>
                val cache = this.state as ItemCache
                // Same shape as branch 5, but targets ItemCache through Extensions.updateItems.
                return Extensions.updateItems(cache, this.extra as List<*>, this.flag as List<*>, continuation)
            }
            7 -> {
                input as LazyListScope
                val constraints = this.state as BoxWithConstraintsScope
                // The leading and trailing spacers wrap the run of items and both receive the same
                // BoxWithConstraintsScope.
                val leading = CarouselStartSpacer(constraints)
                input.item(null, null, composableLambdaInstance(-1917660745, true, leading))
                val list = this.extra as List<*>
                val size = list.size
                val sizeFn = CarouselItemType.DEFAULT
                val contentType = IndexedContentType(8, sizeFn, list)
                val onClick = this.flag as Function1<*, *>
                val itemContent = IndexedItemContent(list, 4, onClick)
                // For LazyListScope.items the third positional argument is contentType, here an
                // IndexedContentType over list; key is null, so items are keyed by position.
                input.items(size, null, contentType, composableLambdaInstance(-632812321, true, itemContent))
                val trailing = CarouselEndSpacer(constraints)
                input.item(null, null, composableLambdaInstance(-1313985824, true, trailing))
                return Unit
            }
            8 -> {
                input as LayoutCoordinates
                // Bounds are only recorded when the face is enabled, isAttached holds and the controller
                // is in COLLAGE mode. Otherwise the previous Rect is kept, not cleared.
                if ((this.state as CollageFace).isEnabled && input.isAttached
                    && (this.flag as ScalableImageController).displayMode.value === DisplayMode.COLLAGE
                ) {
                    // boundsInRoot gives the node's rectangle in the root layout's coordinates,
                    // and that rectangle is what gets stored.
                    val layout = input.boundsInRoot()
                    (this.extra as MutableState<Rect?>).value = layout
                }
                return Unit
            }
            9 -> {
                input as LayoutCoordinates
                // Same gating as branch 8, applied to a CollageSlot instead of a CollageFace; a
                // disabled slot or a mode other than COLLAGE leaves the last stored Rect in place.
                if ((this.state as CollageSlot).isEnabled && input.isAttached
                    && (this.flag as ScalableImageController).displayMode.value === DisplayMode.COLLAGE
                ) {
                    val layout = input.boundsInRoot()
                    (this.extra as MutableState<Rect?>).value = layout
                }
                return Unit
            }
            10 -> {
                input as EditorState
                val editor = this.state as EditorViewModel
                // Name and path both come from editor.source(), which is called twice; selected
                // and overlays are passed on as captured, and the last two arguments are fixed at
                // null and false.
                val source = editor.source().name
                val output = editor.source().path
                val selected = this.flag as ArrayList<*>
                val overlays = this.extra as ArrayList<*>
                return EditorContent(source, output, selected, overlays, null, false)
            }
            11 -> {
                val action = input as AsyncImagePainter.State
                // Each painter state goes to its own optional callback: state for Loading, flag
                // for Success and extra for Error. A null callback drops the event, and Empty is
                // ignored.
                when (action) {
                    is AsyncImagePainter.State.Loading -> {
                        val cb = this.state as Function1<AsyncImagePainter.State.Loading, Unit>?
                        cb?.invoke(action)
                    }
                    is AsyncImagePainter.State.Success -> {
                        val cb = this.flag as Function1<AsyncImagePainter.State.Success, Unit>?
                        cb?.invoke(action)
                    }
                    is AsyncImagePainter.State.Error -> {
                        val cb = this.extra as Function1<AsyncImagePainter.State.Error, Unit>?
                        cb?.invoke(action)
                    }
                    is AsyncImagePainter.State.Empty -> {
                        // no-op
                    }
                    else -> {
                        throw NoWhenBranchMatchedException()
                    }
                }
                return Unit
            }
            12 -> {
                // Returns the painter state with placeholder painters swapped in. Loading takes
                // state's painter. An Error caused by NullRequestDataException, meaning the
                // request had no data, takes flag's painter, and any other Error takes extra's.
                // Success, Empty and null placeholders leave the state unchanged.
                var current = input as AsyncImagePainter.State
                when (current) {
                    is AsyncImagePainter.State.Loading -> {
                        val ph = this.state as Painter?
                        if (ph != null) {
                            current = AsyncImagePainter.State.Loading(ph)
                        }
                    }
                    is AsyncImagePainter.State.Error -> {
                        val err = current as AsyncImagePainter.State.Error
                        // For example, an Error whose throwable is an IOException, with extra
                        // holding a painter, becomes Error(that painter, the same ErrorResult).
                        if (err.result.throwable is NullRequestDataException) {
                            val ph = this.flag as Painter?
                            if (ph != null) {
                                current = AsyncImagePainter.State.Error(ph, err.result)
                            }
                        } else {
                            val ph = this.extra as Painter?
                            if (ph != null) {
                                current = AsyncImagePainter.State.Error(ph, err.result)
                            }
                        }
                    }
                    else -> {}
                }
                return current
            }
            13 -> {
                input as MotionState
                // Builds a fresh ReadyMotionState from the view model: the template id from args,
                // the image URI parsed from imageUri, media from extra, isEnabled copied from the
                // ready state in flag, and base() of the store's current MotionState.
                val holder = this.state as MotionViewModel
                val template = holder.args.content.id
                val img = holder.imageUri
                val path = Uri.parse(img)
                val media = this.extra as List<ImageContent>
                val reference = SelectedMedia(media, path, false, 0L, 0L)
                val file = this.flag as ReadyMotionState
                val reality = file.isEnabled
                // The store's state must be an ObservableState holding a MotionState, or these
                // casts throw; input is only type-checked and is not used.
                val prevArgs = ((holder.store.state as ObservableState).value as MotionState).base()
                return ReadyMotionState(template, reference, reality, prevArgs)
            }
            14 -> {
                val action = (input as ResultAction)
                val data = (this.state as ResultPagerState).items
                // The page index is read at call time, so the action targets whichever item is
                // current when it fires; an index outside items makes get throw.
                val idx = (this.flag as MutableIntState).intValue
                val target = data.get(idx) as ResultItemPreview
                (this.extra as Function2<ResultAction, ResultItemPreview, Unit>).invoke(action, target)
                return Unit
            }
            15 -> {
                input as LazyListScope
                // A header item with no key or content type, then one feed item per entry in
                // FeedState.items, keyed by KeyFunctions.
                input.item(null, null, FeedSingletons.header)
                val wrapper = this.state as FeedState
                val listSize = wrapper.items.size
                val listKey = KeyFunctions(11)
                val player = this.flag as ExoPlayer
                val pager = this.extra as Function1<*, *>
                // Each item's content receives the whole FeedState, not just the list, along with
                // the shared player and the callback from extra.
                val listCtx = FeedItemContent(wrapper, player, pager)
                input.items(listSize, key = listKey, itemContent = composableLambdaInstance(971339321, true, listCtx))
                return Unit
            }
            else -> {
                // Home grid: here flag is the callback and extra is the ExoPlayer, the reverse of
                // branches 2 and 15, so the captures must be ordered to match.
                input as LazyGridScope
                val headerCtx1 = HomeGridSpans(2)
                val stateData = this.state as HomeState
                val headerCtx = HomeHeader(stateData)
                input.item(span = headerCtx1, content = composableLambdaInstance(1651502628, true, headerCtx))
                val pivot = stateData.items
                val gridSize = pivot.size
                val girdKey = ItemContentTypes(pivot, 7)
                val player = this.extra as ExoPlayer
                val gridStateRef = this.flag as Function1<*, *>
                val grid = MediaGridContent(2, pivot, stateData, gridStateRef, player)
                // Same positional call as branch 3: the ItemContentTypes value is the contentType,
                // with no key or span.
                input.items(gridSize, null, null, girdKey, composableLambdaInstance(1229287273, true, grid))
                val sb = stateData.section
                // The section title, divider and entry items appear only when the section has
                // entries; an empty section adds nothing.
                if (!sb.entries.isEmpty()) {
                    input.item(span = HomeGridSpans(3), content = HomeGridSingletons.sectionTitle)
                    input.item(span = HomeGridSpans(4), content = HomeGridSingletons.sectionDivider)
                    val spanItems = sb.entries
                    val spanFn = SpanFunctions(18)
                    val spanCount = spanItems.size
                    val span = IndexedSpan(spanFn, spanItems, 2)
                    val entryType = HomeEntryType.DEFAULT
                    val spanKey = IndexedContentType(20, entryType, spanItems)
                    val gridFn = IndexedItemContent(spanItems, 7, gridStateRef)
                    // Unlike the main items, these pass IndexedSpan as span and IndexedContentType
                    // as contentType, and they reuse the flag callback for clicks.
                    input.items(spanCount, null, span, spanKey, composableLambdaInstance(699646206, true, gridFn))
                }
                // showMore is checked separately from entries, so the footer can appear even when
                // the section has no entries.
                if (sb.showMore) {
                    val footerSpan = HomeGridSpans(5)
                    val clickFn = FooterContent(3, gridStateRef)
                    input.item(span = footerSpan, content = composableLambdaInstance(1788614006, true, clickFn))
                }
                return Unit
            }
        }
    }
}
