package app.picker

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.gallery.ui.AvatarFlow
import app.route.NavigationRoute
import app.ui.layout.ThemeColors
import coil.compose.AsyncImage
import revive.app.R
import revive.app.feature.stable_diffusion.gallery.presentation.model.SelfieUiModel

/** What the selfie picker offers: the device's [images], the [picked] ones, and whether listing them failed. */
data class PagerLayoutLambda(val images: List<SelfieUiModel>, val picked: List<SelfieUiModel>, val listingFailed: Boolean)

/**
 * The device's pictures in a grid under the camera and clear buttons ([header] above them, when
 * given): a tap picks or unpicks a picture and reports the new selection to [onSelfiesChanged]
 * (a tap with the most already picked goes to [onLimitReached]). When no picture could be listed
 * it offers [onRetry]; [empty] and [error] replace the default texts when given. [messages] is
 * the screen's message host, which shows the picker's messages above it.
 */
@Composable
fun SelfiePicker(
    modifier: Modifier,
    contentPadding: PaddingValues,
    header: (@Composable () -> Unit)?,
    messages: NavigationRoute,
    pictures: PagerLayoutLambda,
    onSelfiesChanged: (List<SelfieUiModel>) -> Unit,
    onLimitReached: (Any?) -> Unit,
    onCamera: () -> Unit,
    onRetry: () -> Unit,
    empty: (@Composable () -> Unit)?,
    error: (@Composable () -> Unit)?,
    onClear: () -> Unit,
) {
    LazyVerticalGrid(columns = GridCells.Fixed(3), modifier = modifier, contentPadding = contentPadding) {
        item(span = { GridItemSpan(maxLineSpan) }) {
            Column {
                header?.invoke()
                androidx.compose.foundation.layout.Row {
                    TextButton(onClick = onCamera) { Text(stringResource(R.string.avatars_gallery_camera)) }
                    if (pictures.picked.isNotEmpty()) TextButton(onClick = onClear) { Text(stringResource(R.string.avatars_gallery_clear)) }
                }
                if (pictures.images.isEmpty()) Box(Modifier.padding(16.dp), contentAlignment = Alignment.Center) {
                    if (pictures.listingFailed) {
                        (error ?: { TextButton(onClick = onRetry) { Text(stringResource(R.string.avatars_feature_retry)) } })()
                    } else {
                        (empty ?: { Text(stringResource(R.string.avatars_gallery_empty), color = ThemeColors.bodyText) })()
                    }
                }
            }
        }
        itemsIndexed(pictures.images, key = { _, it -> it.content.image.uriString }) { index, selfie ->
            val picked = pictures.picked.any { it.content == selfie.content }
            AsyncImage(
                model = selfie.content.image.uri,
                contentDescription = stringResource(R.string.avatars_gallery_photo, index + 1),
                contentScale = ContentScale.Crop,
                modifier = Modifier
                    .padding(2.dp)
                    .aspectRatio(1f)
                    .background(ThemeColors.cardBackground)
                    .border(if (picked) 3.dp else 0.dp, if (picked) ThemeColors.primary else Color.Transparent)
                    .clickable {
                        when {
                            picked -> onSelfiesChanged(pictures.picked.filter { it.content != selfie.content })
                            pictures.picked.size < AvatarFlow.MAX_SELFIES -> onSelfiesChanged(pictures.picked + selfie)
                            else -> onLimitReached(selfie)
                        }
                    },
            )
        }
    }
}
