/*
 * Adapts UI callbacks into action objects and passes them to a supplied handler. Most functions
 * wrap the incoming value in one action constructor, and the forward functions pass their argument
 * through unchanged. The three UiAction mappers branch on the action kind. Item actions carry
 * their item, the Empty and Retry constants become fixed actions, and value actions carry only the
 * value's id. The navigation mapper is the exception: it drops value actions. Each returned lambda
 * keeps no state and calls its handler at most once per call.
 */
package app.gallery.carousel

import app.color.ColorValue
import app.cover.CoverAction
import app.cover.ItemSelectAction
import app.gallery.action.ClearAction
import app.gallery.action.MotionAction
import app.gallery.action.RefreshAction
import app.gallery.action.SelectItemAction
import app.gallery.action.ShowMessageAction
import app.ui.model.UiLayoutCollection
import app.list.UiEmptyAction
import app.list.UiItemWrapper
import app.list.UiRetryAction
import app.list.UiValueWrapper
import app.navigation.NavigationTarget
import app.navigation.NavigationWrapper
import app.picker.IndexAction
import app.style.ColorSelectAction
import app.style.CoverSelectAction
import app.style.MediaItemAction
import app.style.StyleSelectAction
import app.text.TextChangeAction
import app.text.TextInputAction
import app.text.TextResultAction
import app.text.TextSubmitAction
import app.ui.collection.ActionConstants
import app.ui.collection.ItemAction
import app.ui.collection.UiAction
import app.ui.collection.ValueAction
import revive.app.core.ui.model.UiLayoutCollectionItem.Cover
import revive.app.core.ui.model.UiLayoutCollectionItem.RediffusionStyle
import revive.app.feature.stable_diffusion.recents.presentation.ChooseModelAction

/**
 * Returns a new lambda that calls onAction with the same argument, so a caller can store a
 * MotionAction callback distinct from the original reference.
 */
fun forwardMotionAction(onAction: (MotionAction) -> Unit): (MotionAction) -> Unit =
    { onAction(it) }

/**
 * For example, Retry yields a fresh RefreshAction on every call, while Empty always reuses
 * ClearAction.Default.
 */
fun motionUiActionMapper(onAction: (MotionAction) -> Unit): (UiAction) -> Unit =
    { action ->
        when (action) {
            is ItemAction -> onAction(SelectItemAction(action.item))
            // Empty and Retry are matched by equality with the ActionConstants values, not by
            // type, so only those exact constants reach these branches.
            ActionConstants.Empty -> onAction(ClearAction.Default)
            ActionConstants.Retry -> onAction(RefreshAction())
            is ValueAction -> onAction(ShowMessageAction(action.value.id))
        }
    }

// Reports true only when every requested permission was granted
fun permissionsResultMapper(onResult: (Boolean) -> Unit): (Map<String, Boolean>) -> Unit =
    { permissionGrantedMap ->
        onResult(permissionGrantedMap.values.all { it })
    }

/**
 * Emits into an untyped handler. ValueAction produces nothing here, so only item, Empty and Retry
 * actions reach onAction.
 */
fun navigationUiActionMapper(onAction: (Any) -> Unit): (UiAction) -> Unit =
    { action ->
        when (action) {
            is ItemAction -> onAction(NavigationWrapper(action.item))
            ActionConstants.Empty -> onAction(NavigationTarget.Empty)
            ActionConstants.Retry -> onAction(NavigationTarget.Retry)
            is ValueAction -> Unit
        }
    }

fun forwardChooseModelAction(onAction: (ChooseModelAction) -> Unit): (ChooseModelAction) -> Unit =
    { onAction(it) }

fun textChangeMapper(onAction: (TextChangeAction) -> Unit): (String) -> Unit =
    { onAction(TextChangeAction(it)) }

fun textSubmitMapper(onAction: (TextSubmitAction) -> Unit): (String) -> Unit =
    { onAction(TextSubmitAction(it)) }

fun forwardTextInputAction(onAction: (TextInputAction) -> Unit): (TextInputAction) -> Unit =
    { onAction(it) }

fun coverActionMapper(onAction: (CoverAction) -> Unit): (Cover) -> Unit =
    { onAction(CoverAction(it)) }

fun itemSelectMapper(onAction: (ItemSelectAction) -> Unit): (UiLayoutCollection) -> Unit =
    { onAction(ItemSelectAction(it)) }

fun textResultMapper(onAction: (TextResultAction) -> Unit): (String) -> Unit =
    { onAction(TextResultAction(it)) }

/**
 * Mirrors motionUiActionMapper branch for branch but emits the list wrappers and the UiEmptyAction
 * and UiRetryAction objects into an untyped handler.
 */
fun listUiActionMapper(onAction: (Any) -> Unit): (UiAction) -> Unit =
    { action ->
        when (action) {
            is ItemAction -> onAction(UiItemWrapper(action.item))
            ActionConstants.Empty -> onAction(UiEmptyAction)
            ActionConstants.Retry -> onAction(UiRetryAction)
            is ValueAction -> onAction(UiValueWrapper(action.value.id))
        }
    }

/**
 * Each Int passed in becomes exactly one IndexAction, with no range check.
 */
fun indexActionMapper(onAction: (IndexAction) -> Unit): (Int) -> Unit =
    { onAction(IndexAction(it)) }

fun colorSelectMapper(onAction: (ColorSelectAction) -> Unit): (ColorValue) -> Unit =
    { onAction(ColorSelectAction(it)) }

fun coverSelectMapper(onAction: (CoverSelectAction) -> Unit): (Cover) -> Unit =
    { onAction(CoverSelectAction(it)) }

fun mediaItemMapper(onAction: (MediaItemAction) -> Unit): (UiLayoutCollection) -> Unit =
    { onAction(MediaItemAction(it)) }

fun styleSelectMapper(onAction: (StyleSelectAction) -> Unit): (RediffusionStyle) -> Unit =
    { onAction(StyleSelectAction(it)) }
