/*
 * Shows a horizontal strip of image URLs as 96 dp rounded thumbnails, loaded with Coil and cropped
 * to fill. Content skips the first startIndex URLs: five URLs with startIndex 2 give three
 * thumbnails. A null modifier falls back to a plain Modifier.
 */
package app.collections.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import app.ui.layout.ThemeColors
import coil.compose.AsyncImage

/** A collection's item images in a row. */
object CollectionItems {
    /** The images of [items] from [startIndex] on, in a row ([modifier] null: a plain one). */
    @Composable
    fun Content(items: List<String>, startIndex: Int, modifier: Modifier?) {
        LazyRow(modifier = modifier ?: Modifier, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // drop gives an empty strip when startIndex is past the end and throws for a negative
            // startIndex.
            items(items.drop(startIndex)) { url ->
                AsyncImage(
                    model = url,
                    contentDescription = null,
                    contentScale = ContentScale.Crop,
                    modifier = Modifier.size(96.dp).clip(RoundedCornerShape(16.dp)).background(ThemeColors.cardBackground),
                )
            }
        }
    }
}
