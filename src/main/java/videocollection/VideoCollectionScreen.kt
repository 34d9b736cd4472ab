/*
 * Renders the AI-video feature screen from the view model's state and sends every user action back
 * to it as an event. Content collects uiState with the lifecycle, sends Resumed on each ON_RESUME
 * so the running rows recount their minutes, and collects viewEffects to open the gallery or go
 * back. The grid shows a full-width header, then one full-width row per running generation, then
 * exactly one of a spinner, an error with retry, an empty message or the two-column style cards.
 * The limit dialog is drawn over the grid while limitReached is true, and either way of closing it
 * sends LimitDismissed.
 */
package videocollection

import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.AlertDialog
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.ui.layout.ThemeColors
import coil.compose.AsyncImage
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import app.navigation.destinations.MivoViaGalleryDestination
import revive.app.feature.aivideo.gallery.AiVideoGalleryInputParams
import generation.InGenerationStatus
import revive.app.R
import revive.app.core.domain.model.LayoutCollectionItem

/**
 * The AI-video feature screen (route `ai_video_feature_screen`): the AI-video styles of one
 * collection as a grid of previews, above them the user's videos still being made with their
 * remaining time. A tapped style opens the AI-video gallery through [navigator].
 */
object VideoCollectionScreen {

    /**
     * Entry point of the screen. navigator may be null: OpenGallery then does nothing, and Back
     * falls through to the activity's back dispatcher.
     */
    @Composable
    fun Content(vm: VideoCollectionViewModel, navigator: DestinationsNavigator?) {
        // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED, so
        // the grid picks up the latest state when it comes back rather than every change made
        // while hidden.
        val state by vm.uiState.collectAsStateWithLifecycle()
        val backDispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher
        // The effect collector below is keyed only on vm, so it outlives recompositions;
        // rememberUpdatedState lets it use the latest navigator passed in without restarting the
        // collection.
        val currentNavigator by rememberUpdatedState(navigator)
        // state.now changes only on this event and on generation updates, so without a refresh on
        // resume the remaining minutes would stay as they were when the app left the foreground.
        LifecycleEventEffect(Lifecycle.Event.ON_RESUME) { vm.onEvent(VideoCollectionEvent.Resumed) }
        // Keyed on vm, so there is one collector per view model, and it restarts only if a
        // different view model is passed in.
        LaunchedEffect(vm) {
            vm.viewEffects.collect { effect ->
                when (effect) {
                    is VideoCollectionEffect.OpenGallery -> openGallery(currentNavigator, effect)
                    // navigateUp returns false when there is nothing to pop. In that case, or with
                    // no navigator at all, the activity's back dispatcher handles Back, so the
                    // button still leaves the screen.
                    VideoCollectionEffect.Back ->
                        if (currentNavigator?.navigateUp() != true) backDispatcher?.onBackPressed()
                }
            }
        }

        // Two fixed columns pair the style cards. The header, the running rows and the status
        // items take the whole line through GridItemSpan(maxLineSpan).
        LazyVerticalGrid(
            columns = GridCells.Fixed(2),
            modifier = Modifier.fillMaxSize().background(ThemeColors.background).statusBarsPadding(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            item(span = { GridItemSpan(maxLineSpan) }) {
                Row(modifier = Modifier.fillMaxWidth().padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
                    TextButton(onClick = { vm.onEvent(VideoCollectionEvent.BackClicked) }) {
                        Text(stringResource(R.string.ai_video_feature_back), color = ThemeColors.selectedcolor)
                    }
                    Text(stringResource(R.string.ai_video_feature_title), color = ThemeColors.selectedcolor, fontSize = 22.sp)
                }
            }
            // Grid keys must be unique across all items. The "running-" and "style-" prefixes keep
            // a generation and a style that share an id value from clashing.
            items(state.running, key = { "running-" + it.id }, span = { GridItemSpan(maxLineSpan) }) { generation ->
                RunningGeneration(generation, state.now)
            }
            when {
                // The order of the branches decides what shows: loading wins over failure, and
                // failure wins over an empty list, so at most one status item or the style cards
                // appear. The running rows above stay visible in every case.
                state.isLoading -> item(span = { GridItemSpan(maxLineSpan) }) {
                    Box(Modifier.fillMaxWidth().padding(24.dp), contentAlignment = Alignment.Center) {
                        CircularProgressIndicator(color = ThemeColors.primary)
                    }
                }
                // A retry goes through load, which sets isLoading and clears loadFailed first, so
                // the spinner replaces this block while the request runs.
                state.loadFailed -> item(span = { GridItemSpan(maxLineSpan) }) {
                    Column(Modifier.fillMaxWidth().padding(24.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                        Text(stringResource(R.string.ai_video_feature_error), color = ThemeColors.cardContent)
                        Button(onClick = { vm.onEvent(VideoCollectionEvent.Retry) }, modifier = Modifier.padding(top = 16.dp)) {
                            Text(stringResource(R.string.ai_video_feature_retry))
                        }
                    }
                }
                // Reached only after a successful load that yielded no MivoViaStyle items; the
                // view model drops items of any other kind.
                state.styles.isEmpty() -> item(span = { GridItemSpan(maxLineSpan) }) {
                    Text(
                        stringResource(R.string.ai_video_feature_empty),
                        color = ThemeColors.shieldcolor,
                        modifier = Modifier.padding(24.dp),
                    )
                }
                else -> items(state.styles, key = { "style-" + it.id }) { style ->
                    StyleCard(style) { vm.onEvent(VideoCollectionEvent.StyleClicked(style)) }
                }
            }
        }

        // The dialog stays up as long as limitReached is true. Both the outside dismiss and the OK
        // button send LimitDismissed, which sets the flag back to false.
        if (state.limitReached) {
            AlertDialog(
                onDismissRequest = { vm.onEvent(VideoCollectionEvent.LimitDismissed) },
                confirmButton = {
                    TextButton(onClick = { vm.onEvent(VideoCollectionEvent.LimitDismissed) }) {
                        Text(stringResource(R.string.ai_video_feature_ok))
                    }
                },
                text = { Text(stringResource(R.string.ai_video_feature_limit)) },
            )
        }
    }

    /**
     * A card with the style preview cropped to width:height 0.75 (3:4) and the title below it. The
     * whole card is the click target.
     */
    @Composable
    private fun StyleCard(style: LayoutCollectionItem.MivoViaStyle, onClick: () -> Unit) {
        Column(
            modifier = Modifier
                .clip(RoundedCornerShape(12.dp))
                .background(ThemeColors.cardBackground)
                .clickable(onClick = onClick),
        ) {
            // The shieldcolor background fills the 3:4 box while the image loads, or if it never
            // loads, so the card height does not jump.
            AsyncImage(
                model = style.previewUrl,
                contentDescription = style.title,
                contentScale = ContentScale.Crop,
                modifier = Modifier.fillMaxWidth().aspectRatio(0.75f).background(ThemeColors.shieldcolor),
            )
            Text(style.title, color = ThemeColors.cardContent, modifier = Modifier.padding(8.dp))
        }
    }

    /**
     * The remaining time is the expected end (start plus processing time) minus the state's now,
     * shown as whole minutes rounded up.
     */
    @Composable
    private fun RunningGeneration(generation: InGenerationStatus, now: Long) {
        // Example: start 1_000_000, processing time 150_000 and now 1_060_000 give 90_000 ms. Once
        // now passes the expected end the value is clamped to 0, so the text never shows a
        // negative count.
        val remainingMs = (generation.processingStartMs + generation.processingTimeMs - now).coerceAtLeast(0L)
        // Ceiling division: 90_000 ms gives (90_000 + 59_999) / 60_000 = 2, exactly 60_000 gives
        // 1, 1 ms gives 1 and 0 gives 0.
        val minutes = ((remainingMs + MINUTE_MS - 1) / MINUTE_MS).toInt()
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 8.dp)
                .clip(RoundedCornerShape(12.dp))
                .background(ThemeColors.cardBackground)
                .padding(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Inside the Row, fillMaxWidth(0.2f) gives the thumbnail a fifth of the available
            // width, and aspectRatio(1f) makes it square.
            AsyncImage(
                model = generation.contentPreview,
                contentDescription = null,
                contentScale = ContentScale.Crop,
                modifier = Modifier.fillMaxWidth(0.2f).aspectRatio(1f).clip(RoundedCornerShape(8.dp)),
            )
            // The string resource takes the content title and the rounded-up minutes as its format
            // arguments.
            Text(
                stringResource(R.string.ai_video_feature_running, generation.contentTitle, minutes),
                color = ThemeColors.cardContent,
                modifier = Modifier.padding(start = 12.dp),
            )
        }
    }

    /** Opens the AI-video gallery (ai_video_gallery_screen) for the picked style, with no category. */
    private fun openGallery(navigator: DestinationsNavigator?, effect: VideoCollectionEffect.OpenGallery) {
        // Builds the gallery route from the effect's style, a null second argument and the
        // effect's content source. With no navigator the call is skipped.
        navigator?.navigate(MivoViaGalleryDestination.buildRoute(AiVideoGalleryInputParams(effect.style, null, effect.contentSource)))
    }

    private const val MINUTE_MS = 60_000L
}
