/*
 * Shows a card that fills the screen, stays clear of the status and navigation bars, and has
 * rounded top corners. It holds a title text above the gallery content. Actions from
 * GalleryContent go to a MotionActionMapper, built from the number 4 and the caller's callback,
 * before they reach onActionPerformed. The view model is handed straight to GalleryContent.
 */
package gallery.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.gallery.carousel.MotionActionMapper
import app.ui.layout.ThemeColors
import gallerycontent.GalleryContent
import gallerycontent.GalleryViewModel
import revive.app.R
import uikit.MessageText

@Composable
fun GalleryActionCard(onActionPerformed: (Any) -> Unit, galleryViewModel: GalleryViewModel) {
    Card(
        modifier = Modifier.fillMaxSize().navigationBarsPadding().statusBarsPadding(),
        shape = RoundedCornerShape(topStart = 32.dp, topEnd = 32.dp),
        backgroundColor = ThemeColors.cardBackground,
        contentColor = ThemeColors.cardContent,
    ) {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            MessageText(
                text = stringResource(R.string.gallery_title),
            )
            GalleryContent(
                onActionPerformed = remember(onActionPerformed) {
                    val onActionPerformed2 = onActionPerformed
                    MotionActionMapper(4, onActionPerformed2)
                },
                modifier = Modifier.padding(vertical = 16.dp),
                viewModel = galleryViewModel
            )
        }
    }
}
