/*
 * Draws the postcard's expiry line as a grid cell: the postcard_expires string resource filled
 * with the holder's formatted expiration date, full width, centered, at 16 sp with 22 sp line
 * height in ThemeColors.bodyText.
 */
package app.postcard.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.Modifier
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import app.postcard.Content
import app.postcard.GridItemsHolder
import app.ui.layout.ThemeColors
import revive.app.R

class TextItemContent(val holder: GridItemsHolder) {

    @Composable
    operator fun invoke(scope: LazyGridItemScope) {
        // Any holder that is not a Content makes this cast throw.
        val text = stringResource(R.string.postcard_expires, (holder as Content).expirationFormattedDate)
        Text(
            text = text,
            modifier = Modifier.fillMaxWidth(),
            fontSize = 16.sp,
            lineHeight = 22.sp,
            textAlign = TextAlign.Center,
            fontWeight = null,
            fontFamily = null,
            textDecoration = null,
            color = ThemeColors.bodyText,
            fontStyle = null
        )
    }
}
