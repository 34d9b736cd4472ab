package messages

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import app.ui.layout.ThemeColors

/*
 * The parts of a message block (empty states and notices): an image, a title and a body text.
 * A null modifier means the plain Modifier.
 */

/** The message's picture [resId], drawn when it is a drawable (other resource kinds leave the space empty). */
@Composable
fun MessageImage(resId: Int, modifier: Modifier) {
    val context = LocalContext.current
    val isDrawable = remember(resId) {
        runCatching { context.resources.getResourceTypeName(resId) }.getOrNull() in setOf("drawable", "mipmap")
    }
    if (isDrawable) {
        Image(painter = painterResource(resId), contentDescription = null, modifier = modifier)
    } else {
        Box(modifier = modifier)
    }
}

/** The message's title: 20sp bold, centred. */
@Composable
fun MessageTitle(text: String, modifier: Modifier?) {
    Text(
        text = text,
        color = ThemeColors.cardContent,
        fontSize = 20.sp,
        fontWeight = FontWeight.Bold,
        textAlign = TextAlign.Center,
        modifier = modifier ?: Modifier,
    )
}

/** The message's body: 14sp, centred, dimmed. */
@Composable
fun MessageBody(text: String, modifier: Modifier?) {
    Text(
        text = text,
        color = ThemeColors.cardContent.copy(alpha = 0.7f),
        fontSize = 14.sp,
        textAlign = TextAlign.Center,
        modifier = modifier ?: Modifier,
    )
}
