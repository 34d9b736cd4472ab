/*
 * Renders a resource string as a section title in a lazy grid item, across the full width, with
 * 8dp of start inset and 16dp of space below.
 */
package app.gridcontent

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import listitems.SectionTitle

/**
 * Same layout as PaddedLabelItem, differing only in the string resource.
 */
val PaddedStringItem: @Composable LazyGridItemScope.() -> Unit = {
    val paddedText = (0x7F120218).let { resId ->
        androidx.compose.ui.res.stringResource(id = resId)
    }
    val itemModifier = Modifier
        .padding(start = 8.dp, bottom = 16.dp)
        .fillMaxWidth()
    SectionTitle(
        text = paddedText,
        modifier = itemModifier
    )
}
