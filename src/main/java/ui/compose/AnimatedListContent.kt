/*
 * Shows a progress spinner while the list is null and a full-size SelectableItemList once it
 * arrives.
 */
package ui.compose

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun <T : Any> AnimatedContentScope.AnimatedListContent(
    list: List<T>?,
    onSelect: (T) -> Unit,
) {
    // An empty list is not null, so it goes to the list branch, not the spinner.
    if (list == null) {
        CircularProgressIndicator()
    } else {
        SelectableItemList(
            items = list,
            onItemClick = onSelect,
            modifier = Modifier.fillMaxSize()
        )
    }
}
