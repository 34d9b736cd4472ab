/*
 * Draws a fixed-height banner whose background fades from the theme background color on the left
 * to transparent on the right. A logo sits top-left, and a tappable pill-shaped badge can sit
 * top-right. ProBanner builds the layout and passes the click callback to LockBadge only when
 * showLockBadge is true. LockBadge stacks a forever-looping Lottie animation under a centered lock
 * icon and label. Both read ThemeColors.background, so the banner fade and the badge tint follow
 * the same color.
 */
package app.banner

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import image.BannerImage
import app.ui.layout.ThemeColors
import revive.app.R

@Composable
fun ProBanner(
    showLockBadge: Boolean,
    proButtonClickListener: () -> Unit,
    modifier: Modifier
) {
    // Every gradient stop below is this one color at a different alpha, so only the opacity
    // changes across the width.
    val theme = ThemeColors.background

    // Background modifiers paint in chain order, so the second identical gradient is drawn over
    // the first and the alphas stack. At the 0.5 stop, for example, 0.5 over 0.5 gives 1 - 0.5 *
    // 0.5 = 0.75 effective alpha. The left edge stays fully opaque and the right edge stays fully
    // transparent.
    Box(
        modifier = modifier
            .height(MotionItemContent.bannerHeight)
            .fillMaxWidth()
            .background(
                Brush.horizontalGradient(
                    colorStops = arrayOf(
                            0f to theme,
                            0.5f to theme.copy(alpha=0.5f),
                            0.75f to theme.copy(alpha=0.125f),
                            0.875f to theme.copy(alpha=0.03125f),
                            1f to theme.copy(alpha=0f)
                    )
                )
            )
            .background(
                Brush.horizontalGradient(
                    colorStops = arrayOf(
                            0f to theme,
                        0.5f to theme.copy(alpha = 0.5f),
                        0.75f to theme.copy(alpha = 0.125f),
                        0.875f to theme.copy(alpha = 0.03125f),
                        1f to theme.copy(alpha = 0f)
                    )
                )
            )
    ) {
        // The logo has a fixed 98x24 dp size and is inset 20 dp from the start and 12 dp from the
        // top, whatever the banner height is.
        BannerImage.Image(
            model = R.drawable.revive_horizontal_logo,
            contentDescription = "revive_horizontal_logo",
            modifier = Modifier
                .align(Alignment.TopStart)
                .padding(start = 20.dp, top = 12.dp)
                .size(width=98.dp, height=24.dp)
        )

        // When the flag is false the badge is never composed, so proButtonClickListener is never
        // attached and nothing in the banner responds to taps.
        if (showLockBadge) {
            LockBadge(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(top = 4.dp, end = 20.dp),
                proButtonClickListener = proButtonClickListener
            )
        }
    }
}

/**
 * A 40x80 dp tappable pill that shows the looping shine animation behind a lock icon and the
 * label, and calls proButtonClickListener when tapped.
 */
@Composable
fun LockBadge(modifier: Modifier, proButtonClickListener: () -> Unit) {
    // The caller's modifier comes first, so its alignment and padding apply before the size. Clip
    // comes before background and clickable, so both the tint and the touch feedback stay inside
    // the rounded shape. 50 percent corners on a 40 dp height give 20 dp radii, which makes the
    // ends fully round.
    val buttonModifier = modifier
        .height(40.dp)
        .width(80.dp)
        .clip(RoundedCornerShape(50))
        .background(ThemeColors.background.copy(alpha=0.54f))
        .clickable(onClick = proButtonClickListener)

    Box(
        modifier = buttonModifier
    ) {
        // Endlessly looping animation drawn behind the badge content
        val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.pro_badge_shine))
        // IterateForever restarts progress at the end of each cycle, so the shine never stops
        // while the badge is composed.
        val progress by animateLottieCompositionAsState(composition, iterations = LottieConstants.IterateForever)
        // Progress is passed as a lambda, so the current frame value is read when drawing rather
        // than captured once at composition.
        LottieAnimation(
            composition = composition,
            progress = { progress },
            modifier = Modifier
                .fillMaxSize()
                .clip(RoundedCornerShape(CornerSize(50)))
        )
        // The Row is declared after the animation inside the Box, so the icon and label are drawn
        // on top of it.
        Row(
            modifier = Modifier.fillMaxSize(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center
        ) {
            // Only the height is set, so the icon's width follows the painter's own proportions.
            Icon(
                painter = painterResource(id=R.drawable.ic_lock),
                contentDescription = "Lock icon",
                modifier = Modifier.height(18.dp)
            )
            Spacer(modifier = Modifier.width(6.dp))
            // The label is always white, bold and 16 sp, independent of ThemeColors.
            Text(
                text = stringResource(id=R.string.pro_badge_label),
                style = TextStyle(
                    color = Color.White,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold
                )
            )
        }
    }
}
