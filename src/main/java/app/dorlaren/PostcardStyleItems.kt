package app.dorlaren

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.items
import collection.ui.UiLambdas
import revive.app.feature.core.presentation.contract.ViewEvent
import uistate.ItemsState

/**
 * The card styles of [state] as grid cards (a tap sends [PostcardTutorialEvent.StyleClicked]), or
 * the "not found" label across the grid when there are none.
 */
fun LazyGridScope.postcardStyleItems(state: ItemsState.Loaded, onEvent: (ViewEvent) -> Unit) {
    if (state.items.isEmpty()) {
        item(span = { GridItemSpan(maxLineSpan) }) { GridItemLabel.Content(this) }
        return
    }
    items(state.items, key = { "postcard_${it.id}" }) { style ->
        UiLambdas.Card(
            title = style.title ?: style.neuralTask.orEmpty(),
            imageUrl = style.previewUrl,
            isPro = false,
            selected = false,
            onClick = { onEvent(PostcardTutorialEvent.StyleClicked(style)) },
        )
    }
}
