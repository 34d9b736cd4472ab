/*
 * Draws a pill-shaped, tappable "remove watermark" button with an icon and bold label, and passes
 * taps to the caller's onClick.
 */
package app.ui.gallery

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.layout.ThemeColors
import revive.app.R

@Composable
fun RemoveWatermarkButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    // Modifier order matters. The 48dp corner radius is larger than half the 40dp height, so both
    // ends come out fully round. The clip comes before the background, so the RectangleShape fill
    // is cut to the pill. Because clickable sits after the clip, the ripple stays inside the pill.
    // Padding placed after clickable keeps the whole pill tappable.
    Row(
        modifier
            .height(40.dp)
            .clip(RoundedCornerShape(48.dp))
            .background(
                color = ThemeColors.pillBackground,
                shape = RectangleShape
            )
            .clickable(onClick = onClick)
            .padding(start = 12.dp, end = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Center
    ) {
        // Unlike the text, the icon carries its own content description for accessibility.
        Icon(
            painter = painterResource(id = R.drawable.eye_slash),
            contentDescription = "remove watermark",
            tint = ThemeColors.primaryContent
        )
        // 4dp gap between the icon and the label.
        Spacer(modifier = Modifier.width(4.dp))
        Text(
            text = stringResource(id = R.string.remove_watermark),
            color = ThemeColors.primaryContent,
            fontSize = 15.sp,
            fontWeight = FontWeight.Bold
        )
    }
}
