/*
 * Renders a resource string as a section title in a lazy grid item, filling the width with 8dp of
 * start padding and 16dp below.
 */
package app.gridcontent

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import listitems.SectionTitle

/**
 * Uses the same string resource and layout as PaddedTextItem.
 */
val PaddedLabelItem: @Composable LazyGridItemScope.() -> Unit = {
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
