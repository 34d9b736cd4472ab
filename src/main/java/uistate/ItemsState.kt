package uistate

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.ui.model.UiLayoutCollection
import revive.app.core.ui.model.UiLayoutCollectionItem

/** What the greeting-cards screen shows: loading, an error [message], or the loaded collection. */
sealed class ItemsState {
    object Loading : ItemsState()

    data class Error(val message: UiMessage) : ItemsState()

    /** The collection ([category]) and its card styles ([items]). */
    data class Loaded(
        val category: UiLayoutCollection,
        val items: List<UiLayoutCollectionItem.PostcardStyle>,
    ) : ItemsState()
}

/** [ItemsState] under the name the screen's content takes. */
typealias ItemsStateHolder = ItemsState

/** A text shown to the user: a string resource. */
data class UiMessage(@StringRes val resId: Int) {
    @Composable
    fun asString(): String = stringResource(resId)
}

/** The reducer that shows [collection] with its card styles [items]. */
class ScreenContent(
    private val collection: UiLayoutCollection,
    private val items: List<UiLayoutCollectionItem.PostcardStyle>,
) : (ItemsState) -> ItemsState {
    override fun invoke(state: ItemsState): ItemsState = ItemsState.Loaded(collection, items)
}
