/*
 * Draws one clickable motion entry as a row, with a 48dp square preview on the left and, beside
 * it, a bold title above a caption-style description.
 */
package ui.composition

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.ui.layout.ThemeColors
import revive.app.core.ui.model.UiLayoutCollectionItem
import ui.composition.CompositionImageContent

/**
 * Modifier order matters here: clip comes before clickable, so the touch feedback follows the
 * rounded shape. RoundedCornerShape(20) is a percentage of the shorter side, about 9.6dp on this
 * 48dp-high row.
 */
@Composable
fun MotionCard(
    modifier: Modifier,
    motion: UiLayoutCollectionItem.Motion,
    onClick: () -> Unit
) = Row(
    modifier = modifier.height(48.dp).clip(RoundedCornerShape(20)).clickable(onClick = onClick),
    horizontalArrangement = Arrangement.Start,
    verticalAlignment = Alignment.CenterVertically
) {
    // The preview matches the row height, so it fills the row vertically.
    CompositionImageContent(Modifier.size(48.dp), 0f) {
        MotionPreview(motion)
    }
    Column(
        modifier = Modifier.padding(horizontal = 8.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start
    ) {
        // A null title becomes an empty string and leaves a blank line instead of failing. Each
        // text keeps to one line and ends in an ellipsis when too long.
        Text(
            text = motion.title.orEmpty(),
            color = ThemeColors.textColor,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.body1.copy(fontWeight = FontWeight.Bold)
        )
        Text(
            text = motion.description,
            color = ThemeColors.textColor,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.caption
        )
    }
}
