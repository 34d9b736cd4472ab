/*
 * Shows a finished AI video and carries out its share and close actions. MivoViaResultScreen gives
 * the destination its explicit-Composer entry, which MivoViaResultBridge turns into the
 * MivoViaResult composable, and builds the route from the destination name and the serialized
 * result. MivoViaResult collects the view model's state and its one-time effects. Clicks go to the
 * view model as events, and the effects it sends back either start a share chooser or leave the
 * screen.
 */
package app.mivovia.result

import android.content.Intent
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.gallery.ui.entryViewModel
import app.compose.bridge.MivoViaResultBridge
import app.navigation.destinations.MivoViaResultDestination
import app.savedstate.serializers.MivoViaResultSerializer
import app.ui.layout.ThemeColors
import coil.compose.AsyncImage
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import revive.app.R
import revive.app.feature.aivideo.domain.model.AiVideoResult

/**
 * The AI-video result screen (route `ai_video_result_screen/{mivoViaResult}`): the finished video
 * (its still and link), a share button and done, which closes the screen through [navigator].
 */
object MivoViaResultScreen {
    /** The destination's explicit-Composer entry; without [viewModel] the entry's own is used. */
    @JvmStatic
    fun content(navigator: DestinationsNavigator, viewModel: MivoViaResultViewModel?, composer: Composer, changed: Int) =
        MivoViaResultBridge.Content(navigator, viewModel, composer, changed)

    /** The route that opens the result screen on [result]. */
    @JvmStatic
    fun route(result: AiVideoResult): String =
        MivoViaResultDestination.destinationName + "/" + MivoViaResultSerializer.serializeValue(result)
}

/**
 * Renders only from the view model's state; the buttons never navigate on their own but wait for
 * the effect the view model sends back.
 */
@Composable
fun MivoViaResult(navigator: DestinationsNavigator, viewModel: MivoViaResultViewModel?) {
    // A view model passed in takes precedence; null falls back to the navigation entry's own.
    val vm = viewModel ?: entryViewModel<MivoViaResultViewModel>()
    val result by vm.uiState.collectAsStateWithLifecycle()
    val context = LocalContext.current
    val backDispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher
    // Keyed on the view model, so a new instance restarts the collection; effects are handled only
    // while this composable stays in composition.
    LaunchedEffect(vm) {
        vm.viewEffects.collect { effect ->
            when (effect) {
                is MivoViaResultEffect.Share -> {
                    val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, effect.url)
                    // The chooser has no title, and FLAG_ACTIVITY_NEW_TASK lets startActivity work
                    // even when the local context is not an Activity.
                    context.startActivity(Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                }

                // navigateUp returns false when there is no screen to go up to, so a system back
                // press closes the screen instead; without a dispatcher nothing happens.
                MivoViaResultEffect.Close -> if (!navigator.navigateUp()) backDispatcher?.onBackPressed()
            }
        }
    }
    // Only the first video is shown; with an empty list the image gets a null model and the link
    // text is empty.
    val video = result.videos.firstOrNull()
    Column(
        modifier = Modifier.fillMaxSize().background(ThemeColors.background).statusBarsPadding().padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        Text(stringResource(R.string.ai_video_result_title, result.fid), color = ThemeColors.selectedcolor, fontSize = 22.sp)
        // An aspect ratio of 0.75 makes the height a third more than the width, so 300 dp wide
        // gives 400 dp tall, cropped to fill.
        AsyncImage(
            model = video?.id,
            contentDescription = result.fid,
            contentScale = ContentScale.Crop,
            modifier = Modifier.fillMaxWidth().aspectRatio(0.75f).clip(RoundedCornerShape(12.dp)).background(ThemeColors.cardBackground),
        )
        Text(video?.url.orEmpty(), color = ThemeColors.cardContent)
        Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
            // The view model returns early on share when there is no video url, so no effect
            // arrives and the tap does nothing.
            Button(onClick = { vm.onEvent(MivoViaResultEvent.ShareClicked) }) { Text(stringResource(R.string.ai_video_result_share)) }
            Button(onClick = { vm.onEvent(MivoViaResultEvent.DoneClicked) }) { Text(stringResource(R.string.ai_video_result_done)) }
        }
    }
}
