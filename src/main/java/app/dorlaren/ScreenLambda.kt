/*
 * Packs several single-argument lambdas into one class, where kind, fixed at construction, picks
 * the body and first and second are captured values cast to what that body expects. Kinds 0, 2, 3
 * and 8 fill the lazy grid or list scope passed to invoke, the else branch takes an Action, and
 * kinds 1, 4, 5, 6, 7 and 9 ignore the argument. Values of the wrong type for a kind fail with
 * ClassCastException only when invoked.
 */
package app.dorlaren

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.items
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import app.action.Action
import analytics.AnalyticsTracker
import app.cards.GreetingCardItem
import app.collections.CollectionSpanLambda
import app.collections.CollectionsHeader
import app.collections.CollectionsListHeader
import app.collections.items.CollectionGridItem
import app.collections.state.CollectionsGridState
import app.collections.state.CollectionsListState
import app.compose.keys.DisposableEffectHandle
import app.detail.DetailItem
import app.detail.DetailModel
import app.detail.DetailState
import app.detail.actions.DetailActions
import app.detail.content.DetailBody
import app.detail.content.DetailHeader
import app.grid.GridSpanLambda
import app.itemlist.ItemListState
import app.lists.CollectionListItem
import app.navigation.listeners.NavEffectTracker
import app.screen.ContentState
import app.screen.ErrorState
import app.state.DorlaRenContent
import app.tracking.WithAnalyticsTracker
import app.ui.model.UiLayoutCollection
import app.viewmodel.ScreenViewModel
import revive.app.core.ui.model.UiLayoutCollectionItem.Motion

/*
 * One class for several single-argument lambdas; `kind` selects the body.
 */
class ScreenLambda(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?
) : (Any?) -> Any? {

    /**
     * Builds a kind 6 lambda, which on every call passes text to onAction and discards its own
     * argument.
     */
    constructor(text: String, onAction: (String) -> Unit) : this(6, text, onAction)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(state: Any?): Any? = when (kind) {
        0 -> {
            val scope = state as LazyGridScope
            // The label item is added first, ahead of the cards, with its span given by
            // GridSpanLambda.
            scope.item(span = GridSpanLambda(15)) { GridItemLabel.Content(this) }
            val cards = (first as DorlaRenContent).cards
            val onCardClick = second as (Any?) -> Unit
            // NullLambda gives every card the same null content type.
            scope.items(cards, contentType = NullLambda.INSTANCE) { card ->
                GreetingCardItem(card, onCardClick)
            }
        }
        1 -> {
            val tracker = NavEffectTracker(WithAnalyticsTracker(first as AnalyticsTracker, 9))
            val controller: NavController = second as NavHostController
            controller.addOnDestinationChangedListener(tracker)
            // The handle is this lambda's result and holds the controller together with the
            // tracker that was just added as its listener.
            DisposableEffectHandle(4, controller, tracker)
        }
        2 -> {
            val scope = state as LazyGridScope
            // The header item is added even when the collection has no items.
            scope.item(span = CollectionSpanLambda(1)) { CollectionsHeader() }
            val gridState = first as CollectionsGridState
            if (gridState.collection.items.isNotEmpty()) {
                val collectionItems = gridState.collection.items
                val onItemClick = second as (Any?) -> Unit
                scope.items(collectionItems) { item ->
                    CollectionGridItem(item, onItemClick)
                }
            }
            // An explicit Unit makes this branch's value Unit, since the if above has no else.
            Unit
        }
        3 -> {
            val scope = state as LazyListScope
            scope.item { CollectionsListHeader() }
            val listState = first as CollectionsListState
            val onItemClick = second as (Any?) -> Unit
            // Every row receives the whole listState alongside its own item.
            scope.items(listState.items) { item ->
                CollectionListItem(item, listState, onItemClick)
            }
        }
        4 -> {
            // Returns a copy rather than changing contentState, with only selectedMotion altered.
            val contentState = first as ContentState
            val motion = second as Motion
            // Selecting the already selected motion clears the selection
            contentState.copy(
                selectedMotion = if (motion.isSameAs(contentState.selectedMotion)) null else motion
            )
        }
        5 -> {
            // canRetry is read from the store's state at the moment of the call, not when this
            // lambda was built.
            val canRetry = (first as ScreenViewModel).store.state.value.canRetry
            ErrorState("An error occurred", second as Throwable?, canRetry)
        }
        6 -> {
            (second as (String) -> Unit).invoke(first as String)
        }
        7 -> {
            val listState = first as ItemListState
            // second must be an ArrayList, because any other List type throws ClassCastException
            // here.
            val list = second as ArrayList<*>
            listState.copy(items = list)
        }
        8 -> {
            val scope = state as LazyListScope
            // Header, body and actions become three separate list items, added in this order, with
            // body and actions sharing one state and callback.
            scope.item { DetailHeader() }
            val detailState = first as DetailState
            val onAction = second as (Action) -> Unit
            scope.item { DetailBody(detailState, onAction) }
            scope.item { DetailActions(detailState, onAction) }
        }
        9 -> {
            DetailModel(first as DetailItem, second as List<*>)
        }
        else -> {
            // Any kind outside 0 to 9 lands here: first is called with second as the collection
            // and the invoke argument as the Action.
            val action = state as Action
            (first as (UiLayoutCollection, Action) -> Unit).invoke(second as UiLayoutCollection, action)
        }
    }
}
