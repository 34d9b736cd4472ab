/*
 * Renders a single hint string as a lazy grid item, centered in a full-width block of fixed
 * height. The block's size comes from its modifier chain, and the text's look comes entirely from
 * the TextStyle passed to Text.
 */
package app.gridcontent

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.dp

/**
 * Padding comes before height in the chain, so 156dp is the inner area and the whole item is 16 +
 * 156 + HintBoxSpacing.bottom dp tall. The Box aligns content TopStart, but the text's own
 * align(Center) overrides that for this child. Every direct Text argument is Unspecified or null,
 * so the style's values take effect: black at 54% alpha, a 16sp size, a 22sp line height and
 * centered alignment.
 */
val HintTextBox: @Composable LazyGridItemScope.() -> Unit = {
    val blockHeight = 156.dp
    val blockModifier = Modifier
        .padding(top = 16.dp, bottom = HintBoxSpacing.bottom)
        .fillMaxWidth()
        .height(blockHeight)
    Box(
        modifier = blockModifier,
        contentAlignment = Alignment.TopStart,
        content = {
            val innerModifier = Modifier.align(Alignment.Center)
            val hintText = (0x7F120340).let { resId ->
                androidx.compose.ui.res.stringResource(id = resId)
            }
            val textColor = Color.Black.copy(alpha = 0.54f)
            val textStyle = TextStyle(
                color = textColor,
                fontSize = 16.sp,
                textAlign = TextAlign.Center,
                lineHeight = 22.sp
            )
            Text(
                text = hintText,
                modifier = innerModifier,
                color = Color.Unspecified,
                fontSize = androidx.compose.ui.unit.TextUnit.Unspecified,
                fontStyle = null,
                fontWeight = null,
                fontFamily = null,
                letterSpacing = androidx.compose.ui.unit.TextUnit.Unspecified,
                textDecoration = null,
                textAlign = null,
                lineHeight = androidx.compose.ui.unit.TextUnit.Unspecified,
                overflow = androidx.compose.ui.text.style.TextOverflow.Clip,
                softWrap = true,
                maxLines = Int.MAX_VALUE,
                minLines = 1,
                style = textStyle
            )
        }
    )
}
