/*
 * Shows the selfie guidance, with the minimum and maximum selfie counts filled into its text, and
 * one button. The button builds the gallery route from the style and its source, both read from
 * the current entry's arguments, and passes it to followAvatarNav. The second Screen parameter is
 * not used.
 */
package avatartutorial

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.gallery.ui.AvatarFlow
import app.gallery.ui.AvatarNav
import app.gallery.ui.currentEntry
import app.gallery.ui.followAvatarNav
import app.navigation.destinations.AvatarTutorialDestination
import app.ui.layout.ThemeColors
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import revive.app.R

/**
 * The avatars tutorial (route `avatar_tutorial_screen`): what makes good selfies, then on to the
 * selfie gallery of the same style.
 */
object AvatarTutorialComposable {
    /**
     * The navigator is handed on to followAvatarNav rather than called directly.
     */
    @Composable
    fun Screen(navigator: DestinationsNavigator, unused: Any?) {
        // The style and its source come from the current back stack entry's arguments, which the
        // tutorial route must carry.
        val args = AvatarTutorialDestination.argsFrom(currentEntry().arguments)
        // statusBarsPadding keeps the content clear of the status bar, then 16dp of inner padding
        // is added.
        Column(Modifier.fillMaxSize().background(ThemeColors.background).statusBarsPadding().padding(16.dp)) {
            // The title text is in the selected colour at 22sp.
            Text(stringResource(R.string.avatars_tutorial_title), color = ThemeColors.selectedcolor, fontSize = 22.sp)
            // The string is formatted with AvatarFlow.MIN_SELFIES and AvatarFlow.MAX_SELFIES, in
            // that order, so the count shown follows those constants.
            Text(
                stringResource(R.string.avatars_tutorial_text, AvatarFlow.MIN_SELFIES, AvatarFlow.MAX_SELFIES),
                color = ThemeColors.cardContent,
                modifier = Modifier.padding(vertical = 16.dp),
            )
            // The gallery route is built from the same style and styleSource this screen received,
            // wrapped in AvatarNav.Open, and followAvatarNav carries it out.
            Button(
                onClick = { followAvatarNav(navigator, AvatarNav.Open(AvatarFlow.galleryRoute(args.style, args.styleSource))) },
                modifier = Modifier.fillMaxWidth(),
            ) { Text(stringResource(R.string.avatars_continue)) }
        }
    }
}
