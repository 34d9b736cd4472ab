/*
 * Defines the app's round Compose icon buttons. Most go through painterIconButton, which clips a
 * colored background to a circle and draws a painter at 65% of the button size. The resource and
 * close buttons only supply a painter and theme colors. The three check-style buttons pick a
 * filled icon from the checked flag and draw it at full size. The AppIcons object re-exposes
 * painterIconButton under renamed parameters.
 */
package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Adjust
import androidx.compose.material.icons.filled.CheckCircleOutline
import androidx.compose.material.icons.filled.RadioButtonUnchecked
import androidx.compose.material.icons.rounded.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.ui.layout.ThemeColors
import revive.app.R

/**
 * Shared size of checkIconButton and toggleIconButton; painterIconButton has its own 40.dp default
 * and does not read this value.
 */
val buttonSize = 40.dp
/**
 * Tints with iconButtonTint instead of painterIconButton's default iconTint, and keeps its default
 * size and content description.
 */
@Composable // resource
fun resourceIconButton(
    modifier: Modifier = Modifier,
    backgroundColor: Color = ThemeColors.iconButtonBackground,
    onClick: () -> Unit
) = painterIconButton(modifier, painter = painterResource(id = R.drawable.ic_baseline_flutter_dash_24), backgroundColor = backgroundColor, tint = ThemeColors.iconButtonTint, onClick = onClick)
/**
 * modifier has no default here, so every caller must pass one; rememberVectorPainter keeps the
 * same painter across recompositions.
 */
@Composable // close
fun closeIconButton(
    modifier: Modifier,
    backgroundColor: Color = ThemeColors.closeButtonBackground,
    onClick: () -> Unit
) = painterIconButton(modifier, painter = rememberVectorPainter(image = Icons.Rounded.Close), backgroundColor = backgroundColor, tint = ThemeColors.iconButtonTint, onClick = onClick)
/**
 * enabled is false, so IconButton ignores taps and onClick never runs from here; the icon only
 * reflects the checked value the caller passes in.
 */
@Composable
fun checkIconButton(
    checked: Boolean,
    onClick: () -> Unit,
    modifier: Modifier,
) = IconButton(modifier = modifier.size(buttonSize), onClick = onClick, enabled = false) {
    val icon = if (checked) Icons.Filled.CheckCircleOutline else Icons.Filled.RadioButtonUnchecked
    Icon(imageVector = icon, contentDescription = null, tint = ThemeColors.iconTint, modifier = Modifier.fillMaxSize())
}
/**
 * clip(CircleShape) comes before background, so the rectangular background is painted inside the
 * circular clip and shows as a circle.
 */
@Composable // Icon button drawing the painter on a circular background
fun painterIconButton(
    modifier: Modifier = Modifier,
    size: Dp = 40.dp,
    painter: Painter,
    backgroundColor: Color = ThemeColors.iconButtonBackground,
    tint: Color = ThemeColors.iconTint,
    contentDescription: String? = "App icon button",
    onClick: () -> Unit,
) = IconButton(
        modifier = modifier
            .clip(CircleShape)
            .background(backgroundColor, RectangleShape)
            .size(size),
        onClick = onClick,
        enabled = true
    ) {
        // fillMaxSize(0.65f) leaves a ring of background around the icon: in a 40.dp button the
        // icon is 26.dp across.
        Icon(
            painter = painter,
            contentDescription = contentDescription,
            tint = tint,
            modifier = Modifier.fillMaxSize(0.65f),
        )
}
/**
 * Same as checkIconButton but 32.dp and with modifier first; it is also disabled, so taps do
 * nothing.
 */
@Composable // small check icon button
fun smallCheckIconButton(
    modifier: Modifier,
    checked: Boolean,
    onClick: () -> Unit,
) = IconButton(modifier = modifier.size(32.dp), onClick = onClick, enabled = false) {
    val icon = if (checked) Icons.Filled.CheckCircleOutline else Icons.Filled.RadioButtonUnchecked
    Icon(imageVector = icon, contentDescription = null, tint = ThemeColors.iconTint, modifier = Modifier.fillMaxSize())
}
@Composable // check icon button
fun toggleIconButton(
    checked: Boolean,
    onClick: () -> Unit,
    modifier: Modifier,
) = IconButton(modifier = modifier.size(buttonSize), onClick = onClick, enabled = false) {
    // Unlike checkIconButton, the unchecked state shows the Adjust icon instead of an empty
    // circle.
    val icon = if (checked) Icons.Filled.CheckCircleOutline else Icons.Filled.Adjust
    Icon(imageVector = icon, contentDescription = null, tint = ThemeColors.iconTint, modifier = Modifier.fillMaxSize())
}

/**
 * The icon buttons under the name callers use (`AppIcons.painterIconButton(...)`): each draws the
 * top-level button of this file.
 */
object AppIcons {
    /**
     * Maps iconPainter and iconTint onto painter and tint and leaves size and contentDescription
     * at their defaults; the qualified name calls the top-level function, not this member.
     */
    @Composable
    fun painterIconButton(
        modifier: Modifier = Modifier,
        iconPainter: Painter,
        iconTint: Color = ThemeColors.iconTint,
        backgroundColor: Color = ThemeColors.iconButtonBackground,
        onClick: () -> Unit,
    ) = app.ui.painterIconButton(
        modifier = modifier,
        painter = iconPainter,
        backgroundColor = backgroundColor,
        tint = iconTint,
        onClick = onClick,
    )
}
