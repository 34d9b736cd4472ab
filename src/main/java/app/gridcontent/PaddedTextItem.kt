/*
 * Shows a section title read from a string resource as a lazy grid item, with 8dp start padding,
 * 16dp bottom padding and full width.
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
 * Identical to PaddedLabelItem, resource id included.
 */
val PaddedTextItem: @Composable LazyGridItemScope.() -> Unit = {
    val paddedText = (0x7F1200F3).let { resId ->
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
