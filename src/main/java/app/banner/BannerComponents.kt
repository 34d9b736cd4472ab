/*
 * Renders the home screen's banner cards with Jetpack Compose. BannerComposable picks a layout
 * from the banner's size. Each layout stacks the same layers in a Box: a BannerBackground that
 * shows an image, a video player or a plain fill, chosen by what MediaTypeResolver reports for the
 * URL; a GradientScrim over the lower part; then text and an ActionButton. Every tap target (card,
 * button or play overlay) sends HomeEvent.BannerClicked with the banner through the caller's
 * listener. The mute flag from the caller reaches only the default layout; the compact layout
 * always passes true.
 */
package app.banner

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.VolumeOff
import androidx.compose.material.icons.filled.VolumeUp
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.runtime.currentComposer
import app.media.MediaType
import app.media.MediaTypeResolver
import app.player.CacheLocal
import app.player.PlayerFactory
import app.ui.gallery.CardComposable
import app.ui.layout.ThemeColors
import app.ui.model.UiLayoutBanner
import domain.BannerSize
import home.HomeEvent
import images.BannerImage
import revive.app.R

/**
 * Chooses the background from the media type resolved for the URL, so the same parameter can hold
 * an image or a video address. The caller's modifier goes to whichever branch runs, so the
 * background takes the size the caller gives it.
 */
@Composable
fun BannerBackground(
    imageUrl: String,
    isMuted: Boolean,
    modifier: Modifier
) {
    when (MediaTypeResolver.resolve(imageUrl)) {
        MediaType.IMAGE -> BannerImage(
            model = imageUrl,
            contentDescription = "Banner background",
            modifier = modifier,
            contentScale = ContentScale.Crop
        )
        // The video branch needs a CacheLocal value provided higher in the composition. The !!
        // throws when none is present, so any screen that shows video banners must supply one.
        MediaType.VIDEO -> {
            // The player reads through the media cache (CacheLocal), so a replayed banner comes
            // from the cache.
            val exoPlayer = PlayerFactory.rememberPlayer(CacheLocal.current!!, 2, currentComposer, 0, 0)

            // A muted banner plays at zero volume
            CardComposable.VideoPlayerView(exoPlayer, imageUrl, isMuted, modifier)
        }
        // A URL that resolves to neither images nor video still fills the card's area with the
        // theme background, so the scrim and text keep a solid backdrop.
        MediaType.UNKNOWN -> Box(
            modifier = modifier.background(ThemeColors.background)
        )
    }
}

/**
 * Fades from scrimStart at the top edge to the theme background at 54% alpha at the bottom. This
 * darkens the area where white banner text sits.
 */
@Composable
fun GradientScrim(modifier: Modifier) {
    Box(
        modifier = modifier.background(
            brush = Brush.verticalGradient(
                0f to ThemeColors.scrimStart,
                1f to ThemeColors.background.copy(alpha = 0.54f)
            )
        )
    )
}

/**
 * Routes by BannerSize. isMuted is forwarded only to DefaultBanner, because the compact layout
 * fixes its background as muted.
 */
@Composable
fun BannerComposable(
    banner: UiLayoutBanner,
    isMuted: Boolean,
    actionListener: (HomeEvent) -> Unit,
    modifier: Modifier
) {
    when (banner.size) {
        BannerSize.DEFAULT -> DefaultBanner(banner, isMuted, actionListener, modifier)
        BannerSize.COMPACT -> CompactBanner(banner, actionListener, modifier)
    }
}

/**
 * Lays out the large card from plain strings and callbacks, so it does not depend on
 * UiLayoutBanner. DefaultBanner maps a banner onto these parameters.
 */
@Composable
fun BannerCard(
    backgroundUrl: String,
    title: String,
    buttonTitle: String,
    modifier: Modifier = Modifier,
    isMuted: Boolean = true,
    subtitle: String? = null,
    onCardClick: () -> Unit,
    onButtonClick: () -> Unit,
    onPlayClick: () -> Unit = {}
) {
    // Box children draw in order, so the background sits at the bottom, the scrim and text above
    // it, and the play overlay on top. An aspect ratio of 0.9 makes height = width / 0.9, so a
    // card 360dp wide is 400dp tall.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .aspectRatio(0.9f)
            .clip(shape = RoundedCornerShape(32.dp))
            .clickable { onCardClick() },
        contentAlignment = Alignment.TopStart
    ) {
        BannerBackground(
            imageUrl = backgroundUrl,
            isMuted = isMuted,
            modifier = Modifier.fillMaxSize()
        )

        // fillMaxSize(0.5f) limits the scrim to half the card's height, and BottomCenter pins it
        // to the lower half where the text column sits.
        GradientScrim(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .fillMaxSize(0.5f)
        )

        Column(
            modifier = Modifier
                .padding(24.dp)
                .align(Alignment.BottomStart),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // A null subtitle becomes an empty string, so this Text is still composed above the
            // title.
            Text(
                text = subtitle ?: "",
                style = TextStyle(
                    color = Color.White,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Light,
                    lineHeight = 18.sp
                )
            )

            Text(
                text = title,
                style = TextStyle(
                    color = Color.White,
                    fontSize = 44.sp,
                    fontWeight = FontWeight.Medium,
                    lineHeight = 52.sp
                )
            )

            // Keeps 16dp between the title and the button.
            Spacer(modifier = Modifier.height(16.dp))

            ActionButton(
                iconRes = R.drawable.ic_explore,
                title = buttonTitle,
                onClick = { onButtonClick() }
            )
        }

        // Play button for videos
        if (MediaTypeResolver.resolve(backgroundUrl) == MediaType.VIDEO) {
            // Uses the same MediaTypeResolver check as BannerBackground, so the overlay appears
            // only on cards whose background is a video.
            PlayButtonOverlay(
                modifier = Modifier
                    .padding(24.dp)
                    .align(Alignment.BottomEnd),
                onClick = { onPlayClick() },
                isMuted = isMuted
            )
        }
    }
}

/**
 * Adapts a UiLayoutBanner to BannerCard. Its title, subtitle, button text and image URL map one to
 * one onto the card's parameters.
 */
@Composable
fun DefaultBanner(
    bannerItem: UiLayoutBanner,
    isMuted: Boolean,
    onAction: (HomeEvent) -> Unit,
    modifier: Modifier
) {
    // Each of the three touch targets opens the banner (Home's BannerClicked).
    BannerCard(
        modifier = modifier,
        backgroundUrl = bannerItem.imageUrl,
        title = bannerItem.title,
        subtitle = bannerItem.subtitle,
        buttonTitle = bannerItem.buttonText,
        isMuted = isMuted,
        onCardClick = { onAction(HomeEvent.BannerClicked(bannerItem)) },
        onButtonClick = { onAction(HomeEvent.BannerClicked(bannerItem)) },
        onPlayClick = { onAction(HomeEvent.BannerClicked(bannerItem)) }
    )
}

/**
 * A 48dp circular button with a translucent theme background, holding a 32dp icon.
 */
@Composable
fun PlayButtonOverlay(
    modifier: Modifier,
    isMuted: Boolean,
    onClick: () -> Unit
) {
    IconButton(
        onClick = onClick,
        modifier = modifier
            .size(48.dp)
            .background(
                color = ThemeColors.background.copy(alpha = 0.54f),
                shape = CircleShape
            )
    ) {
        // The icon mirrors the current mute state; a tap opens the banner, as the card does.
        Icon(
            imageVector = if (isMuted) Icons.Filled.VolumeOff else Icons.Filled.VolumeUp,
            contentDescription = null,
            modifier = Modifier.size(32.dp),
            tint = ThemeColors.buttonContent
        )
    }
}

/**
 * Lays out the shorter card for BannerSize.COMPACT. It has no subtitle and no play overlay, and
 * its background is always muted.
 */
@Composable
fun CompactBanner(
    bannerItem: UiLayoutBanner,
    onAction: (HomeEvent) -> Unit,
    modifier: Modifier
) {
    // An aspect ratio of 1.625 makes height = width / 1.625, so a card 390dp wide is 240dp tall.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .aspectRatio(1.625f)
            .clip(shape = RoundedCornerShape(24.dp))
            .clickable { onAction(HomeEvent.BannerClicked(bannerItem)) },
        contentAlignment = Alignment.TopStart
    ) {
        BannerBackground(
            imageUrl = bannerItem.imageUrl,
            isMuted = true,
            modifier = Modifier.fillMaxSize()
        )

        // Unlike the default card, the scrim covers 66% of the height, because the text column
        // here spans the whole card.
        GradientScrim(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .fillMaxSize(0.66f)
        )

        // The column fills the padded card, so the weighted title below can push the button down
        // to the bottom edge.
        Column(
            modifier = Modifier
                .padding(24.dp)
                .fillMaxSize(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // weight(1f) gives the title all height left after the spacer and button. The button
            // therefore stays at the bottom however short the title is.
            Text(
                text = bannerItem.title,
                modifier = Modifier.weight(1f),
                style = TextStyle(
                    color = Color.White,
                    fontSize = 24.sp,
                    fontWeight = FontWeight.Light,
                    lineHeight = 32.sp
                )
            )

            Spacer(modifier = Modifier.height(16.dp))

            // The button opens the banner, as a tap elsewhere on the card does.
            ActionButton(
                iconRes = R.drawable.ic_play_circle,
                title = bannerItem.buttonText,
                onClick = { onAction(HomeEvent.BannerClicked(bannerItem)) }
            )
        }
    }
}

/**
 * Builds the white pill-shaped call-to-action used by both layouts, with an icon from a drawable
 * resource followed by the title.
 */
@Composable
fun ActionButton(
    iconRes: Int,
    title: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // elevation = null removes the button's shadow. Vertical content padding is zero, and the
    // fixed 56dp height sets how tall the button is.
    Button(
        onClick = onClick,
        elevation = null,
        colors = ButtonDefaults.buttonColors(
            backgroundColor = Color.White,
            contentColor = ThemeColors.buttonContent
        ),
        contentPadding = PaddingValues(
            start = 24.dp,
            top = 0.dp,
            end = 24.dp,
            bottom = 0.dp
        ),
        modifier = Modifier
            .height(56.dp)
            .wrapContentWidth()
    ) {
        // size(32.dp) followed by end padding of 8dp leaves a 24dp-wide drawing area, so the 8dp
        // also serves as the gap before the title.
        Icon(
            painter = painterResource(id = iconRes),
            contentDescription = null,
            modifier = Modifier.size(32.dp).padding(end = 8.dp),
            tint = ThemeColors.buttonContent
        )

        Text(
            text = title,
            style = TextStyle(
                color = ThemeColors.buttonContent,
                fontSize = 18.sp,
                fontWeight = FontWeight.Light
            )
        )
    }
}
