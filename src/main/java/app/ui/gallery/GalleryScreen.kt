/*
 * Lays out a gallery screen: a rounded area that stacks an optional background image, the caller's
 * toolbar, either one card at its own aspect ratio or a pager of cards, an overlay and a mute
 * toggle, all above a row of two action buttons. The caller owns all state, and page changes,
 * share actions and mute taps go back out through the callbacks. The background image and mute
 * flag are both read from the card at initialPage.
 */
package app.ui.gallery

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import revive.app.core.ui.model.util.Image
import card.CardState
import controls.MuteButton
import media.ImageBackground
import app.ui.layout.ThemeColors
import revive.app.R

@Composable
fun GalleryScreen(
    items: List<CardState>,
    initialPage: Int,
    toolbar: @Composable () -> Unit,
    onPageChanged: (Int) -> Unit,
    onShareActionClicked: (ShareAction) -> Unit,
    onMuteClick: () -> Unit,
    modifier: Modifier,
) {
    // Keyed on initialPage and items, so the derived value is rebuilt when either changes.
    // getOrNull gives null for an index out of range, such as initialPage 3 with three items, and
    // then no background is drawn. The background follows initialPage, not the page the pager is
    // showing.
    val backgroundImage by remember(initialPage, items) {
        derivedStateOf<Image?> { items.getOrNull(initialPage)?.image }
    }
    // Same lookup for the mute flag, where a missing card reads as not muted.
    val muted by remember(initialPage, items) {
        derivedStateOf { items.getOrNull(initialPage)?.muted ?: false }
    }

    Column(
        modifier = modifier,
    ) {

        // weight(1f) gives this box all the height the action row leaves over, and the clip rounds
        // every layer drawn inside it. Children stack in order, so the mute button is drawn on
        // top.
        Box(modifier = Modifier.weight(1f).clip(RoundedCornerShape(24.dp))) {

            // Binding to a local val lets the smart cast to a non-null Image apply in the else
            // branch, which it cannot do on the delegated property.
            when (val image = backgroundImage) {
                null -> {}
                else -> ImageBackground(
                    image.source,
                    Modifier.fillMaxSize(),
                )
            }

            Column(modifier = Modifier.fillMaxSize()) {

                toolbar()

                when {
                    // One card is shown without a pager and sized to its image ratio: a 1080 by
                    // 1920 image gives 1080 / 1920 = 0.5625. With matchHeightConstraintsFirst
                    // false, the width constraint is tried before the height. An empty list falls
                    // to the pager branch with zero pages.
                    items.size == 1 -> {
                        val card = items.first()
                        CardComposable(
                            card,
                            Modifier
                                .padding(horizontal = 12.dp, vertical = 12.dp)
                                .weight(1f)
                                .aspectRatio(items.first().image.let { image ->
                                    image.width.toFloat() / image.height.toFloat()
                                }, matchHeightConstraintsFirst = false)
                                .align(Alignment.CenterHorizontally)
                        )
                    }
                    else -> {
                        // initialPage only seeds the state on first composition. The page count
                        // lambda is read by the pager, so it follows the current list size.
                        val pagerState = rememberPagerState(initialPage = initialPage) { items.size }

                        ThumbnailPager(
                            items,
                            onPageChanged,
                            Modifier.fillMaxWidth().weight(1f),
                            pagerState
                        )
                    }
                }
            }

            GalleryOverlay()

            MuteButton(
                muted = muted,
                onClick = onMuteClick,
                modifier = Modifier.align(Alignment.BottomEnd).padding(12.dp),
            )

        }

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {

            // Both buttons take weight 1f, so they split the row equally, each capped at 192dp.
            // The 12dp outer and 6dp inner paddings leave a 12dp gap between them.
            ActionButton(
                label = stringResource(R.string.share_menu_item_1_title),
                iconResId = R.drawable.fold_up_left,
                backgroundColor = ThemeColors.primaryAction,
                onClick = { onShareActionClicked(ShareAction.Share) },
                modifier = Modifier
                    .padding(
                        start = 12.dp,
                        end = 6.dp,
                        top = 10.dp,
                        bottom = 10.dp
                    )
                    .widthIn(max = 192.dp)
                    .weight(1f),
            )

            // This button sends ShareAction.Mute through onShareActionClicked, not through
            // onMuteClick like the overlay toggle.
            ActionButton(
                label = stringResource(R.string.mute),
                iconResId = R.drawable.squares_2x2,
                backgroundColor = ThemeColors.secondaryAction,
                onClick = { onShareActionClicked(ShareAction.Mute) },
                modifier = Modifier
                    .padding(
                        start = 6.dp,
                        end = 12.dp,
                        top = 10.dp,
                        bottom = 10.dp
                    )
                    .widthIn(max = 192.dp)
                    .weight(1f),
            )
        }
    }
}

/**
 * The caller's modifier goes to the Button itself, so padding placed before widthIn acts as outer
 * spacing around the coloured surface.
 */
@Composable
fun ActionButton(
    label: String,
    iconResId: Int,
    backgroundColor: Color,
    onClick: () -> Unit,
    modifier: Modifier,
) {
    val buttonColors = ButtonDefaults.buttonColors(backgroundColor = backgroundColor)
    Button(
        onClick = onClick,
        modifier = modifier,
        colors = buttonColors
    ) {
        // The icon has no content description, so only the label text describes the button.
        Icon(
            painter = painterResource(id = iconResId),
            contentDescription = null
        )
        Text(text = label)
    }
}
