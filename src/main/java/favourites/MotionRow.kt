/*
 * Lays out one motion as a row: a fixed 56 dp rounded preview, a text column that takes the
 * leftover width, then the caller's trailing slot. The whole row is the tap target for onClick,
 * while controls placed in trailing handle their own taps.
 */
package favourites

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.layout.ThemeColors
import coil.compose.AsyncImage
import revive.app.core.data.local.entity.motion.MotionEntity

/**
 * One stored motion in a list (Favourites, Search): its preview, title and subtitle; a tap on the
 * row calls [onClick], and [trailing] (e.g. a remove button) sits at the end.
 */
@Composable
fun MotionRow(
    motion: MotionEntity,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    trailing: @Composable () -> Unit = {},
) {
    // The caller's modifier comes first. Padding comes after clickable, so the ripple and tap area
    // cover the padded edge as well.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // The clip comes before the background, so the placeholder colour shown while the image
        // loads, or if it fails, is rounded too.
        AsyncImage(
            model = motion.previewUrl,
            contentDescription = motion.title,
            contentScale = ContentScale.Crop,
            modifier = Modifier
                .size(56.dp)
                .clip(RoundedCornerShape(8.dp))
                .background(ThemeColors.shieldcolor),
        )
        // weight(1f) gives the texts all the width the image and trailing leave, so a long title
        // ellipsizes instead of pushing trailing off the row.
        Column(modifier = Modifier.weight(1f)) {
            Text(motion.title, color = ThemeColors.selectedcolor, fontSize = 16.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
            // An empty subtitle draws nothing, so the title alone sits centred in the row.
            if (motion.subtitle.isNotEmpty()) {
                Text(motion.subtitle, color = ThemeColors.shieldcolor, fontSize = 13.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
            }
        }
        trailing()
    }
}
