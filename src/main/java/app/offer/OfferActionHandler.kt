/*
 * Packs thirty branches into one function object: the constructor fixes a captured receiver and an
 * integer type, and invoke picks the branch by type and casts receiver and input to whatever that
 * branch expects. Some branches pass an action to a view model's handleAction. Others map gallery
 * content, write animation or graphics-layer values, or act as reducers that return a copied
 * state. The bare-cast branches return the receiver itself. Nothing is checked before the casts,
 * so a wrong pairing of type, receiver and input fails with ClassCastException at the first cast.
 */
package app.offer

import androidx.collection.ArrayMap
import androidx.collection.LongSparseArray
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.GraphicsLayerScope
import carousel.DefaultItemType
import carousel.FeatureItemContent
import carousel.LazyItemKeyLambda
import contentdao.ContentDao_Impl
import contentui.ContentItem
import counter.AnimatedCounter
import dao.CollectionDao_Impl
import edit.EditState
import editor.EditorViewModel
import editoractions.EditorAction
import feed.FeedViewModel
import feedactions.FeedAction
import feedback.FeedbackSender
import feedback.SendFeedbackTask
import gallery.ContentGallery
import itemdao.ItemDao_Impl
import jobstate.JobStateReset
import jobstate.JobStateUpdate
import kotlinx.coroutines.launch
import layoutmode.LayoutMode
import layoutstate.LayoutEditorContent
import layoutstate.LayoutEditorState
import offerstate.OfferFeatures
import offerstate.OfferState
import paging.PagedContent
import panel.PanelViewModel
import panelactions.PanelAction
import picker.PickerViewModel
import pickeractions.PickerAction
import popular.PopularFeedState
import popularapi.PopularPage
import preview.PreviewViewModel
import previewactions.PreviewAction
import progress.AnimatedProgress
import rateappactions.RateAppAction
import rediffusion.RediffusionViewModel
import rediffusionactions.OpenResultPackAction
import revive.app.core.ui.model.UiLayoutCollectionItem
import revive.app.feature.gallery.data.model.ImageContent
import revive.app.feature.rateapp.RateAppViewModel
import revive.app.feature.stable_diffusion.gallery.presentation.model.SelfieUiModel
import selection.SelectionViewModel
import selectionstate.PrimarySelection
import selectionstate.SecondarySelection
import selectionstate.SelectionAction
import selectionstate.SelectionState
import settings.SettingsChange
import settings.SettingsState
import swipe.SwipeCardState
import toggle.ToggleChanged
import toggle.ToggleViewModel
import video.reface.app.data.stablediffusion.model.RediffusionResultPack

/**
 * receiver is the captured object that each branch casts to its own type; type selects the branch,
 * and any value above 28 falls to the last one.
 */
class OfferActionHandler(val receiver: Any?, val type: Int) : (Any?) -> Any? {

    /**
     * Returns Unit for side-effect branches, a new state for reducer branches, and the receiver
     * unchanged for types 0, 11, 12 and 15.
     */
    override fun invoke(input: Any?): Any? {
        return when (type) {
            0 -> receiver as OfferState
            1 -> (receiver as ContentGallery).itemMapper.mapContent(input as ImageContent)
            2 -> (receiver as ContentGallery).itemMapper.mapSelfie(input as SelfieUiModel)
            3 -> {
                (receiver as PanelViewModel).handleAction(input as PanelAction)
                Unit
            }
            4 -> {
                (receiver as EditorViewModel).handleAction(input as EditorAction)
                Unit
            }
            5 -> {
                // Emits one lazy item per feature with a null key, so items are keyed by position.
                // The content-type lambda and the item content both capture the same features
                // list, so they index it with the same positions.
                val lazyListScope = input as LazyListScope
                val features = (receiver as OfferFeatures).features
                val size = features.size
                val contentType = LazyItemKeyLambda(0, DefaultItemType, features)
                val itemContent = FeatureItemContent(features, 0)
                lazyListScope.items(size, null, contentType, composableLambdaInstance(-632812321, true, itemContent) as @Composable LazyItemScope.(Int) -> Unit)
                Unit
            }
            6 -> {
                (input as GraphicsLayerScope).alpha = (receiver as MutableFloatState).floatValue
                Unit
            }
            7 -> {
                // toInt truncates toward zero, so an animated 41.9 writes 41 to the counter.
                val animatedValue = ((input as Animatable<*, *>).value as Number).toInt()
                (receiver as AnimatedCounter).intState.setIntValue(animatedValue)
                Unit
            }
            8 -> {
                // The same truncation applies to progress, so 99.6 is stored as 99.
                val animatedValue = ((input as Animatable<*, *>).value as Number).toInt()
                (receiver as AnimatedProgress).intState.setIntValue(animatedValue)
                Unit
            }
            9 -> {
                // Wraps the raw Boolean in ToggleChanged before dispatch; a non-Boolean input
                // throws at the cast.
                val enabled = input as Boolean
                val toggleChanged = ToggleChanged(enabled)
                (receiver as ToggleViewModel).handleAction(toggleChanged)
                Unit
            }
            10 -> {
                (receiver as PickerViewModel).handleAction(input as PickerAction)
                Unit
            }
            11 -> receiver as JobStateUpdate
            12 -> receiver as JobStateReset
            13 -> {
                (receiver as FeedViewModel).handleAction(input as FeedAction)
                Unit
            }
            14 -> {
                (receiver as PreviewViewModel).handleAction(input as PreviewAction)
                Unit
            }
            15 -> receiver as EditState
            16 -> {
                val reason = input as String
                val feedbackSender = receiver as FeedbackSender
                // Sending runs in a coroutine on the sender's own scope, so invoke returns Unit
                // before the feedback task runs or finishes.
                feedbackSender.scope.launch(block = SendFeedbackTask(feedbackSender, reason))
                Unit
            }
            17 -> {
                // Appends the fetched page after the items already loaded, each new one wrapped as
                // ContentItem(content, false). For example, 50 loaded plus a 30-item page gives 80
                // items with endReached false, while a 12-item page gives 62 with endReached true.
                val feedState = input as PopularFeedState
                val loadedContent = feedState.pagedContent.content
                val page = receiver as PopularPage
                val newItems = page.items.map { content -> ContentItem(content, false) }
                val content = loadedContent + newItems
                // A page shorter than 30 items means there is nothing more to load.
                val endReached = page.items.size < 30
                feedState.copy(pagedContent = PagedContent(content, false, endReached))
            }
            18 -> (input as SettingsState).update((receiver as SettingsChange).value)
            19 -> {
                val layerScope = input as GraphicsLayerScope
                val cardState = receiver as SwipeCardState
                // Tilt follows the horizontal drag as x/60 degrees clamped to ±40. An x of 1200
                // gives 20, and an x of -3000 gives -50, which is clamped to -40.
                layerScope.translationX = (cardState.offsetAnimatable.value as Offset).x
                layerScope.rotationZ = ((cardState.offsetAnimatable.value as Offset).x / 60).coerceIn(-40.0f, 40.0f)
                Unit
            }
            20 -> {
                val resultPack = input as RediffusionResultPack
                val action = OpenResultPackAction(resultPack)
                (receiver as RediffusionViewModel).handleAction(action)
                Unit
            }
            21 -> {
                (receiver as RateAppViewModel).handleAction(input as RateAppAction)
                Unit
            }
            22 -> {
                (receiver as CollectionDao_Impl).fetchRelatedItems(input as ArrayMap<*, *>)
                Unit
            }
            23 -> {
                val editorState = input as LayoutEditorState
                // Only the content state carries a motion selection; any other editor state is
                // returned unchanged.
                if (editorState is LayoutEditorContent) {
                    editorState.copy(selectedMotionId = (receiver as UiLayoutCollectionItem.Motion).id)
                } else {
                    editorState
                }
            }
            24 -> {
                // Toggles the layout mode: CAROUSEL becomes PHOTO_EDITOR, and any other mode,
                // PHOTO_EDITOR included, becomes CAROUSEL.
                val content = receiver as LayoutEditorContent
                val carousel = LayoutMode.CAROUSEL
                content.copy(viewMode = if (content.viewMode == carousel) LayoutMode.PHOTO_EDITOR else carousel)
            }
            25 -> {
                (receiver as ContentDao_Impl).fetchRelatedContent(input as LongSparseArray<*>)
                Unit
            }
            26 -> {
                (receiver as ItemDao_Impl).fetchRelatedItems(input as ArrayMap<*, *>)
                Unit
            }
            27 -> {
                (receiver as SelectionViewModel).handleAction(input as SelectionAction)
                Unit
            }
            // Type 28 and the else branch are reducers that each replace a single selection field
            // on a copy; every type above 28 lands in the else branch.
            28 -> (input as SelectionState).copy(primarySelection = (receiver as PrimarySelection).value)
            else -> (input as SelectionState).copy(secondarySelection = (receiver as SecondarySelection).value)
        }
    }
}
