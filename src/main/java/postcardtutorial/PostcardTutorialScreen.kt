/*
 * Shows the card tutorial for the style held in the route's arguments: a Back link, the style's
 * name, two instruction texts and a Continue text that opens the photo picker with the same source
 * and style. The screen keeps no state of its own; everything it shows comes from the arguments
 * and string resources.
 */
package postcardtutorial

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import app.navigation.destinations.PostcardGalleryDestination
import app.ui.layout.ThemeColors
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import postcardgallery.PostcardGalleryNavArgs
import revive.app.R

/**
 * The card tutorial: how a greeting card of the picked style is made (pick a photo with one
 * clear face, the card is made in a few minutes), then Continue opens the photo picker
 * (PostcardGalleryDestination) for that style; Back leaves.
 */
@Composable
fun PostcardTutorialScreen(
    navigator: DestinationsNavigator,
    viewModel: PostcardTutorialScreenViewModel? = null,
) {
    // Only the arguments are taken from the view model. A passed-in one wins over the Hilt one,
    // which reads them from the route's saved state.
    val args = (viewModel ?: hiltViewModel<PostcardTutorialScreenViewModel>()).args
    Column(modifier = Modifier.fillMaxSize().padding(16.dp)) {
        Text(
            text = stringResource(R.string.postcard_back),
            color = ThemeColors.textPrimary,
            modifier = Modifier.clickable { navigator.navigateUp() }.padding(8.dp),
        )
        // A style without a name shows an empty title rather than failing.
        Text(args.style.name.orEmpty(), color = ThemeColors.textPrimary, fontSize = 22.sp)
        Spacer(Modifier.height(12.dp))
        Text(stringResource(R.string.postcard_tutorial_step_photo), color = ThemeColors.bodyText, fontSize = 16.sp)
        Text(stringResource(R.string.postcard_tutorial_step_wait), color = ThemeColors.bodyText, fontSize = 16.sp)
        Spacer(Modifier.height(24.dp))
        // navigate pushes the picker on top, so Back from there returns to this tutorial; source
        // and style are passed through unchanged.
        Text(
            text = stringResource(R.string.postcard_tutorial_continue),
            color = ThemeColors.textPrimary,
            fontSize = 18.sp,
            modifier = Modifier.fillMaxWidth()
                .clickable { navigator.navigate(PostcardGalleryDestination(PostcardGalleryNavArgs(args.source, args.style))) }
                .padding(12.dp),
        )
    }
}
