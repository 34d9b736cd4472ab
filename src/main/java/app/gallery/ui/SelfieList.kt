/*
 * Draws the picked selfies as a horizontally scrolling row of 64 dp thumbnails, cropped to fill
 * and loaded with Coil. Each thumbnail reports taps to the caller. The caller decides what a tap
 * does; in the gallery it unpicks the selfie.
 */
package app.gallery.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.layout.ThemeColors
import coil.compose.AsyncImage
import revive.app.R
import revive.app.feature.stable_diffusion.gallery.presentation.model.SelfieUiModel

/** The picked [selfies] in a row; a tap on one calls [onClick] with it. */
@Composable
fun SelfieList(selfies: List<SelfieUiModel>, onClick: (SelfieUiModel) -> Unit, modifier: Modifier) {
    LazyRow(modifier, contentPadding = PaddingValues(horizontal = 16.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        // Keyed by the image's URI string, so thumbnails keep their identity and loaded images
        // when a pick before them is removed. The content description numbers from 1 by adding 1
        // to the index.
        itemsIndexed(selfies, key = { _, it -> it.content.image.uriString }) { index, selfie ->
            AsyncImage(
                model = selfie.content.image.uri,
                contentDescription = stringResource(R.string.avatars_gallery_picked, index + 1),
                contentScale = ContentScale.Crop,
                modifier = Modifier.size(64.dp).background(ThemeColors.cardBackground).clickable { onClick(selfie) },
            )
        }
    }
}
