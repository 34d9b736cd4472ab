/*
 * Draws one result pack as a clickable card with rounded corners. The card shows a cropped image
 * of the first item of the pack's first preview, and a 64dp transparent-to-dark gradient strip
 * sits along its bottom edge. The title and an avatar-count line are stacked at the bottom centre,
 * over the gradient. Both the image and the count read only the first preview, and clicks go
 * straight to onItemClickListener.
 */
package obvozo

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import images.Image
import app.ui.layout.ThemeColors
import video.reface.app.data.stablediffusion.model.RediffusionResultPack
import revive.app.R

@Composable
fun ResultPackItem(
  resultPack: RediffusionResultPack,
  onItemClickListener: () -> Unit,
  modifier: Modifier,
) {
  // The safe calls give null when there are no previews or the first preview has no items, so
  // Image then gets a null url.
  val firstAvatar = resultPack.previews
    .firstOrNull()
    ?.items
    ?.firstOrNull()
  // Clipping comes before clickable so the click indication stays inside the 16dp rounded corners.
  Box(
    modifier =
      modifier
        .clip(RoundedCornerShape(16.dp))
        .clickable { onItemClickListener() },
  ) {
    // Crop scaling fills the whole card without letterboxing, and the image is clipped with the
    // same 16dp radius as the card.
    Image(
      contentDescription = "First avatar from pack",
      contentScale = ContentScale.Crop,
      modifier =
        Modifier
          .clip(RoundedCornerShape(16.dp))
          .fillMaxSize(),
      url = firstAvatar?.previewUrl,
    )
    // Gradient strip behind the texts
    Box(
      modifier =
        Modifier
          .fillMaxWidth()
          .height(64.dp)
          .align(Alignment.BottomStart)
          .background(
            Brush.verticalGradient(
              colors = listOf(Color.Transparent, ThemeColors.overlayGradientEnd),
            ),
          ),
    )
    // Bottom-centred over the gradient strip, with 12dp of vertical padding keeping the texts off
    // the card edge.
    Column(
      modifier =
        Modifier
          .padding(vertical = 12.dp)
          .align(Alignment.BottomCenter),
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.CenterHorizontally,
    ) {
      Text(
        text = resultPack.title,
        color = ThemeColors.titleText,
        fontSize = 16.sp,
        fontWeight = FontWeight.Medium,
      )
      Spacer(modifier = Modifier.height(4.dp))
      // Counts only the first preview's items, for example 5 items gives 5, and falls back to 0
      // when there is no preview or no item list.
      Text(
        text = stringResource(R.string.avatars_pack_count, resultPack.previews.firstOrNull()?.items?.size ?: 0),
        color = ThemeColors.subtitleText,
        fontSize = 13.sp,
      )
    }
  }
}
