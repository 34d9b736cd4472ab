/*
 * Renders a title row from a string resource, with no subtitle and no play icon, inset 8dp at the
 * start and 10dp below.
 */
package app.gridcontent

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import listitems.TitleRow

/**
 * Its receiver is LazyItemScope, so it fits a lazy list item, not the LazyGridItemScope the other
 * items here use.
 */
val TextItem: @Composable LazyItemScope.() -> Unit = {
    val titleText = (0x7F120341).let { resId ->
        androidx.compose.ui.res.stringResource(id = resId)
    }
    val modifier = Modifier
        .padding(start = 8.dp, bottom = 10.dp)
    TitleRow(
        modifier = modifier,
        title = titleText,
        subtitle = null,
        playIcon = false
    )
}
