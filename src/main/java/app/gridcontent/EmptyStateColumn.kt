/*
 * Draws an empty-state message as a lazy grid item: a centered column holding an 80dp image, a
 * title and a body text, with both strings read from resources. Spacers of 8dp separate the three
 * parts, and a 32dp spacer ends the column, which leaves extra room before the next item.
 */
package app.gridcontent

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import messages.MessageBody
import messages.MessageImage
import messages.MessageTitle

/**
 * Top arrangement stacks the children from the top, and each child is centered across the full
 * width the column fills; the strings come from stringResource, so they follow the current locale
 * when the item recomposes.
 */
val EmptyStateColumn: @Composable LazyGridItemScope.() -> Unit = {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
        content = {
            val iconModifier = Modifier.size(80.dp)
            MessageImage(
                resId = 0x7F110033,
                modifier = iconModifier
            )
            Spacer(modifier = Modifier.height(8.dp))
            val titleText = (0x7F12033F).let { resId ->
                androidx.compose.ui.res.stringResource(id = resId)
            }
            MessageTitle(
                text = titleText,
                modifier = null
            )
            Spacer(modifier = Modifier.height(8.dp))
            val bodyText = (0x7F12033E).let { resId ->
                androidx.compose.ui.res.stringResource(id = resId)
            }
            MessageBody(
                text = bodyText,
                modifier = null
            )
            Spacer(modifier = Modifier.height(32.dp))
        }
    )
}
