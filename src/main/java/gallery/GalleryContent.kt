/*
 * Shows the gallery view model's photo list as a three-column grid of square thumbnails and
 * reports taps upward as GalleryAction.SelectImage. The picked photo lives with the caller and
 * comes in as imageContent. The frame therefore moves only when the caller hands back a new value
 * after a tap.
 */
package gallery

import actions.GalleryAction
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.layout.ThemeColors
import coil.compose.AsyncImage
import revive.app.R
import revive.app.feature.gallery.data.model.ImageContent

/**
 * The device's photos ([viewModel]) in a grid, [imageContent] framed as the picked one; a tap sends
 * [GalleryAction.SelectImage]. The grid is the first tab ([initialTabIndex] 0), the only layout this
 * tree has, so [staggeredGridState] and [secondaryGridState] stay unused.
 */
@Composable
fun GalleryContent(
    onAction: (GalleryAction) -> Unit,
    contentPadding: PaddingValues,
    modifier: Modifier,
    imageContent: ImageContent,
    initialTabIndex: Int,
    gridState: LazyGridState,
    staggeredGridState: LazyStaggeredGridState,
    secondaryGridState: LazyGridState,
    viewModel: GalleryViewModel,
) {
    val photos by viewModel.photos.collectAsState()
    LazyVerticalGrid(columns = GridCells.Fixed(3), state = gridState, contentPadding = contentPadding, modifier = modifier.fillMaxHeight()) {
        // Items are keyed by URI string. The view model builds each URI from a distinct MediaStore
        // id, so keys do not repeat. index + 1 numbers the descriptions from 1.
        itemsIndexed(photos, key = { _, photo -> photo.image.uriString }) { index, photo ->
            val picked = photo.image == imageContent.image
            // A photo counts as picked when its Image equals imageContent's Image. It gets a 3 dp
            // primary border, and every other photo gets a zero-width transparent one. The 2 dp
            // padding comes before the background and clickable, so the gaps between cells show no
            // card colour and take no taps.
            AsyncImage(
                model = photo.image.uri,
                contentDescription = stringResource(R.string.gallery_photo, index + 1),
                contentScale = ContentScale.Crop,
                modifier = Modifier
                    .padding(2.dp)
                    .aspectRatio(1f)
                    .background(ThemeColors.cardBackground)
                    .border(if (picked) 3.dp else 0.dp, if (picked) ThemeColors.primary else Color.Transparent)
                    .clickable { onAction(GalleryAction.SelectImage(photo)) },
            )
        }
    }
}
