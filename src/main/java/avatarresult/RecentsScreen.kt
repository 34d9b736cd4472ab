/*
 * Reads the result destination's arguments from the current back stack entry and shows the pack
 * name over one square image. Its only action is the back button.
 */
package avatarresult

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.gallery.ui.currentEntry
import app.navigation.destinations.AvatarResultDestination
import app.ui.layout.ThemeColors
import coil.compose.AsyncImage
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import revive.app.R

/** The avatar result screen (route `avatar_result_screen`): one generated image of a pack, full width. */
object RecentsScreen {
    /**
     * The navigator is used only for navigateUp. The second parameter is ignored.
     */
    @Composable
    fun Screen(navigator: DestinationsNavigator, unused: Any?) {
        // The arguments come from the entry being composed, not from parameters, so they must have
        // been put in the route when this screen was opened.
        val args = AvatarResultDestination.argsFrom(currentEntry().arguments)
        // statusBarsPadding keeps the content clear of the status bar before the 16dp inner
        // padding is applied.
        Column(Modifier.fillMaxSize().background(ThemeColors.background).statusBarsPadding().padding(16.dp)) {
            // navigateUp pops back to the previous screen on the stack.
            TextButton(onClick = { navigator.navigateUp() }) { Text(stringResource(R.string.avatars_feature_back)) }
            Text(args.packName, color = ThemeColors.selectedcolor, fontSize = 22.sp)
            // The image is cropped to a square the full content width. The card background shows
            // behind it until it loads, or if loading fails.
            AsyncImage(
                model = args.selectedImageUrl,
                contentDescription = stringResource(R.string.avatars_result_title),
                contentScale = ContentScale.Crop,
                modifier = Modifier.fillMaxWidth().aspectRatio(1f).padding(top = 16.dp).background(ThemeColors.cardBackground),
            )
        }
    }
}
