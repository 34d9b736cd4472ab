/*
 * Draws one tappable photo slot as a faintly tinted box clipped to the given shape, with a white
 * border only for add-icon slots, and hands the slot item to onImageClick on each tap. When the
 * slot holds an image, a blurred-looking backdrop and a scalable view of that image both fill the
 * box; otherwise an add-photo icon is centered, with a max-images caption under it when a limit is
 * given.
 */
package mivovia.gallery.processing

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import backdrop.BackdropImage
import galleryui.ImageSlot as PhotoSlotItem
import revive.app.R
import scalable.ScalableImageView

val iconSize = 32f

@Composable
fun PhotoSlot(
    photo: PhotoSlotItem,
    modifier: Modifier,
    shape: Shape,
    maxImages: Int?,
    onImageClick: (PhotoSlotItem) -> Unit
) {
    val borderColor = Color.White
    // Slots flagged addIcon get a 3 dp white outline that follows the slot's shape; other slots
    // add no border.
    val borderModifier =
        if (photo.addIcon) {
            Modifier.border(3.dp, borderColor, shape)
        } else {
            Modifier
        }

    // Clipping comes first, so the rectangular tint, the border and the click ripple all stay
    // inside the shape.
    Box(
        modifier =
            modifier
                .clip(shape)
                .background(borderColor.copy(alpha = 0.1f), RectangleShape)
                .then(borderModifier)
                .clickable { onImageClick(photo) },
    ) {
        // Copied to a local so the null check smart-casts it for the calls below.
        val selectedImage = photo.image
        if (selectedImage != null) {
            val fillModifier = Modifier.fillMaxSize()
            // Declared first, so inside the Box the backdrop is drawn under the scalable image.
            BackdropImage(selectedImage.content.image.uri, fillModifier, 25f)
            ScalableImageView(selectedImage, modifier = fillModifier)
        } else {
            Column(
                modifier = Modifier.Companion.align(Alignment.Companion.Center),
                verticalArrangement = Arrangement.spacedBy(4.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Image(
                    painter = painterResource(id = R.drawable.ic_add_photo),
                    contentDescription = "add photo icon",
                )
                // The limit is passed as the format argument of the string resource; a null limit
                // shows the icon alone.
                maxImages?.let {
                    Text(
                        text = stringResource(id = R.string.mivovia_max_images, it),
                        style =
                            TextStyle(
                                fontSize = 16.sp,
                                lineHeight = 24.sp,
                                textAlign = TextAlign.Center,
                                color = borderColor.copy(alpha = 0.54f),
                            ),
                    )
                }
            }
        }
    }
}
