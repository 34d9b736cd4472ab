/*
 * Exposes a lazy grid item that shows the held list as a titled SelectableSection and reports both
 * picks and clears through one callback.
 */
package app.gridcontent

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import kotlin.jvm.functions.Function1
import listitems.SelectableSection

class SelectableListItem(
    val items: List<*>,
    val onSelect: Function1<Any?, Unit>
) {
    /**
     * Built once per instance over fixed items, so new items need a new instance; clearing calls
     * onSelect(null).
     */
    val content: @Composable LazyGridItemScope.() -> Unit = {
        val modifier = Modifier
            .padding(bottom = SpacingValues.itemSpacing)
        val selectText = (0x7F120438).let { resId ->
            androidx.compose.ui.res.stringResource(id = resId)
        }
        SelectableSection(
            title = selectText,
            items = items,
            onSelect = { option -> onSelect(option) },
            modifier = modifier,
            onClear = { onSelect(null) }
        )
    }
}
