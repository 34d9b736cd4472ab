/*
 * Renders the AI-video processing screen from its view model's state and turns the view model's
 * one-off effects into navigation. A LaunchedEffect collects viewEffects while the Column below
 * redraws from uiState. Button taps go back to the view model as events, and the view model
 * answers with a new state or an effect.
 */
package aivideoprocessing

import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.mivovia.result.MivoViaResultScreen
import app.navigation.TabNavigator
import app.navigation.destinations.MivoViaWrongPhotoDestination
import app.savedstate.serializers.GalleryTipArgType
import app.ui.layout.ThemeColors
import revive.app.R

/**
 * The AI-video processing screen (route `ai_video_processing_screen`): the picked style's title,
 * the progress of the video being made, and on failure the reason with a retry. Its view model's
 * effects open the result screen or the wrong-photo sheet in its place.
 */
@Composable
fun MivoViaProcessingScreen(vm: MivoViaProcessingViewModel) {
    val state by vm.uiState.collectAsStateWithLifecycle()
    // rememberUpdatedState lets the long-running effect below read the current navigator without
    // restarting when the navigator changes.
    val navController by rememberUpdatedState(TabNavigator.LocalTabNavigator.current?.navController)
    val backDispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher
    // Keyed on vm, so collection starts once per view model and recomposition does not restart it;
    // with no navigator, the navigation effects do nothing.
    LaunchedEffect(vm) {
        vm.viewEffects.collect { effect ->
            val nav = navController
            when (effect) {
                is MivoViaProcessingEffect.OpenResult -> nav?.navigate(MivoViaResultScreen.route(effect.result)) {
                    // Popping up to and including the processing route replaces it with the
                    // result, so going back from the result does not return to processing.
                    popUpTo(MivoViaProcessingDestinationRoute) { inclusive = true }
                }

                is MivoViaProcessingEffect.OpenWrongPhoto -> nav?.navigate(
                    MivoViaWrongPhotoDestination.INSTANCE.routeName + "/" + GalleryTipArgType.serializeValue(effect.tip) +
                        "/" + vm.inputParams.contentSource.name
                ) {
                    // The wrong-photo route joins its name, the serialized tip and the content
                    // source's enum name with slashes, and it also replaces the processing screen.
                    popUpTo(MivoViaProcessingDestinationRoute) { inclusive = true }
                }

                // navigateUp returns false when there is nothing to pop, and the call is skipped
                // when there is no navigator; in both cases the system back dispatcher handles it.
                MivoViaProcessingEffect.Back -> if (nav?.navigateUp() != true) backDispatcher?.onBackPressed()
            }
        }
    }

    Column(
        modifier = Modifier.fillMaxSize().background(ThemeColors.background).statusBarsPadding().padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        TextButton(onClick = { vm.onEvent(MivoViaProcessingEvent.BackClicked) }, modifier = Modifier.align(Alignment.Start)) {
            Text(stringResource(R.string.ai_video_back), color = ThemeColors.selectedcolor)
        }
        // The title comes from the input params rather than the state, so it shows in every state.
        Text(vm.inputParams.style.title, color = ThemeColors.selectedcolor, fontSize = 22.sp)
        when (val s = state) {
            // WrongPhoto keeps the checking spinner, because the sheet opened by the matching
            // effect takes this screen's place.
            MivoViaProcessingState.Checking, MivoViaProcessingState.WrongPhoto -> {
                CircularProgressIndicator(color = ThemeColors.primary)
                Text(stringResource(R.string.ai_video_processing_checking), color = ThemeColors.cardContent)
            }

            is MivoViaProcessingState.Processing -> {
                LinearProgressIndicator(progress = s.progress, modifier = Modifier.fillMaxWidth(), color = ThemeColors.primary)
                // Shown as a truncated percent: 0.426 gives 42. The view model caps progress at
                // 0.95 until the backend answers.
                Text(
                    stringResource(R.string.ai_video_processing_progress, (s.progress * 100).toInt()),
                    color = ThemeColors.cardContent,
                )
            }

            is MivoViaProcessingState.Done -> Text(stringResource(R.string.ai_video_processing_done), color = ThemeColors.cardContent)

            is MivoViaProcessingState.Failed -> {
                Text(stringResource(R.string.ai_video_processing_failed), color = ThemeColors.cardContent)
                // Retry restarts the view model's check and request; the view model ignores a tap
                // while a request is still active.
                Button(onClick = { vm.onEvent(MivoViaProcessingEvent.RetryClicked) }) {
                    Text(stringResource(R.string.ai_video_processing_retry))
                }
            }
        }
    }
}

/**
 * The route pattern that popUpTo matches when removing this screen from the back stack.
 */
private const val MivoViaProcessingDestinationRoute = app.navigation.destinations.MivoViaProcessingDestination.ROUTE_PATTERN
