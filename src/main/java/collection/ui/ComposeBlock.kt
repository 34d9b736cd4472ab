/*
 * Lays out one collection row as a column: a header line, then a lazily composed horizontal list
 * whose card is chosen by item type. Motions, covers and AI-video styles are drawn by renderer
 * lambdas the caller passes in, while the other types are drawn directly with UiLambdas.Card. The
 * row keeps no state: the selected motion and the single ExoPlayer come from the caller, the
 * player is shared by every motion card in the row, and all taps go back out through the three
 * callbacks.
 */
package collection.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.media3.exoplayer.ExoPlayer
import app.ui.layout.ThemeColors
import app.ui.model.UiLayoutBanner
import app.ui.model.UiLayoutCollection
import revive.app.core.ui.model.UiLayoutCollectionItem

/**
 * One collection row of a layout: its title with "See all" (when [UiLayoutCollection.withSeeAll]),
 * then its items side by side. Motions go through [renderMotion] and report
 * `onMotionAction(action, motion)`; covers and AI-video styles through their renderers, and every
 * other item (postcard and avatar styles, banners) as a plain card; those report [onCoverAction].
 * "See all" reports [onSeeAllClick] with the collection.
 */
@Composable
fun ComposeBlock(
    modifier: Modifier,
    collection: UiLayoutCollection,
    player: ExoPlayer,
    motion: UiLayoutCollectionItem.Motion?,
    onMotionAction: (String, Any?) -> Unit,
    onCoverAction: (Any?) -> Unit,
    onSeeAllClick: (Any?) -> Unit,
    renderMotion: MotionRenderer,
    renderCover: ItemRenderer<UiLayoutCollectionItem.Cover>,
    renderMivoViaStyle: ItemRenderer<UiLayoutCollectionItem.MivoViaStyle>,
) {
    // fillMaxWidth is applied on top of the caller's modifier so the header line can span the row.
    Column(modifier = modifier.fillMaxWidth()) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(bottom = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) gives the title all the width left over, which pushes "See all" to the
            // right end; without it both texts would sit together at the start.
            Text(
                text = collection.title,
                color = ThemeColors.cardContent,
                fontSize = 18.sp,
                fontWeight = FontWeight.SemiBold,
                modifier = Modifier.weight(1f),
            )
            if (collection.withSeeAll) {
                // clickable comes before padding, so the 4 dp padding is part of the touch area.
                Text(
                    text = "See all",
                    color = ThemeColors.primary,
                    fontSize = 14.sp,
                    modifier = Modifier.clickable { onSeeAllClick(collection) }.padding(4.dp),
                )
            }
        }
        // Only the visible cards are composed, with 8 dp between them.
        LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // A motion is drawn as selected when item.sameAs(motion) holds, and its action string
            // is paired with the item so the caller knows which card fired. Postcard titles fall
            // back to neuralTask and then to empty text; rediffusion cards prefer boxedImageUrl
            // over url. A nested collection opens through onSeeAllClick, like the row's own "See
            // all", and its image is taken from its first item only when that item is a Motion,
            // else the card shows its placeholder. Items of any other type take a slot but draw
            // nothing.
            items(collection.items) { item ->
                when (item) {
                    is UiLayoutCollectionItem.Motion ->
                        renderMotion(item, item.sameAs(motion), player) { action -> onMotionAction(action, item) }
                    is UiLayoutCollectionItem.Cover -> renderCover(item) { onCoverAction(item) }
                    is UiLayoutCollectionItem.MivoViaStyle -> renderMivoViaStyle(item) { onCoverAction(item) }
                    is UiLayoutCollectionItem.PostcardStyle -> UiLambdas.Card(
                        title = item.title ?: item.neuralTask.orEmpty(),
                        imageUrl = item.previewUrl,
                        isPro = false,
                        selected = false,
                        onClick = { onCoverAction(item) },
                    )
                    is UiLayoutCollectionItem.RediffusionStyle -> UiLambdas.Card(
                        title = item.rediffusionId.orEmpty(),
                        imageUrl = item.boxedImageUrl ?: item.url,
                        isPro = false,
                        selected = false,
                        onClick = { onCoverAction(item) },
                    )
                    is UiLayoutBanner -> UiLambdas.Card(
                        title = item.title,
                        imageUrl = item.imageUrl,
                        isPro = false,
                        selected = false,
                        onClick = { onCoverAction(item) },
                    )
                    is UiLayoutCollection -> UiLambdas.Card(
                        title = item.title,
                        imageUrl = (item.items.firstOrNull() as? UiLayoutCollectionItem.Motion)?.imageUrl,
                        isPro = item.isPro,
                        selected = false,
                        onClick = { onSeeAllClick(item) },
                    )
                    else -> Unit
                }
            }
        }
    }
}
