/*
 * Renders the image processing screen from the view model's state and turns its one-off effects
 * into navigation. Processing and Failed both show the photo, with either a spinner and title or
 * an error text and a retry button. Done shows only a spinner until the OpenResult effect replaces
 * the screen with the result. Taps go to the view model as PreviewEvent values, and the view model
 * answers through viewEffects.
 */
package app.preview.state

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.LocalLifecycleOwner
import app.preview.handlers.LifecycleCollectLambda
import app.navigation.destinations.ImageProcessingScreenDestination
import app.navigation.destinations.ResultScreenDestination
import app.ui.layout.ThemeColors
import coil.compose.AsyncImage
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.ramcosta.composedestinations.result.ResultRecipient
import com.ramcosta.composedestinations.spec.DestinationSpec
import revive.app.R
import revive.app.core.ui.model.util.Image
import revive.app.feature.result.presentation.model.ResultScreenNavArgs
import revive.app.feature.subscription.presentation.SubscriptionResult

/**
 * The image processing screen's content: the photo being animated with a progress indicator, a
 * failure with "try again", and on success the result screen in its place.
 */
object ComposeBlock {

    /**
     * The view model defaults to the Hilt one for this destination; a null modifier falls back to
     * a plain Modifier.
     */
    @Composable
    fun Show(
        navigator: DestinationsNavigator,
        subscriptionResult: ResultRecipient<DestinationSpec<*>, SubscriptionResult>,
        modifier: Modifier?,
        viewModel: PreviewViewModel = hiltViewModel(),
    ) {
        val state by viewModel.state.collectAsState()
        // A purchase made from here only changes the watermark, which the next request reads.
        subscriptionResult.onNavResult { }

        // The effects are collected while the screen is started, each handled in its own coroutine.
        val lifecycleOwner = LocalLifecycleOwner.current
        val scope = rememberCoroutineScope()
        // Keyed on the view model and lifecycle owner, so the collection restarts only when one of
        // them changes, not on each recomposition.
        LaunchedEffect(viewModel, lifecycleOwner) {
            LifecycleCollectLambda(viewModel.viewEffects, lifecycleOwner, scope) { effect ->
                when (effect) {
                    is PreviewEffect.OpenResult -> navigator.navigate(
                        ResultScreenDestination(ResultScreenNavArgs(effect.result, null, null)),
                    ) {
                        // Removing the processing screen, itself included, from the back stack
                        // means going back from the result does not return to a finished
                        // processing screen.
                        popUpTo(ImageProcessingScreenDestination.ROUTE) { inclusive = true }
                    }
                    // Close leaves without a result.
                    PreviewEffect.Close -> navigator.popBackStack()
                }
            }()
        }

        Column(
            modifier = (modifier ?: Modifier).fillMaxSize().background(ThemeColors.background).padding(24.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Bound to a local val so the smart casts to each state hold, since a delegated
            // property cannot be smart cast.
            when (val current = state) {
                is PreviewState.Processing -> {
                    Photo(current.image)
                    CircularProgressIndicator(color = ThemeColors.primary, modifier = Modifier.padding(top = 24.dp))
                    Text(
                        text = stringResource(R.string.processing_title),
                        color = ThemeColors.cardContent,
                        fontSize = 18.sp,
                        modifier = Modifier.padding(top = 16.dp),
                    )
                }
                is PreviewState.Failed -> {
                    Photo(current.image)
                    Text(
                        text = stringResource(R.string.processing_error),
                        color = ThemeColors.cardContent,
                        modifier = Modifier.padding(top = 24.dp),
                    )
                    // Retry and Close only send events; any change of state or screen comes back
                    // from the view model as new state or an effect.
                    Button(onClick = { viewModel.onEvent(PreviewEvent.Retry) }, modifier = Modifier.padding(top = 16.dp)) {
                        Text(text = stringResource(R.string.processing_retry))
                    }
                }
                is PreviewState.Done -> CircularProgressIndicator(color = ThemeColors.primary)
            }
            // Shown under every state, Done included, so the user can leave at any point.
            TextButton(onClick = { viewModel.onEvent(PreviewEvent.Close) }, modifier = Modifier.padding(top = 8.dp)) {
                Text(text = stringResource(R.string.result_back), color = ThemeColors.bodyText)
            }
        }
    }

    @Composable
    private fun ColumnScope.Photo(image: Image?) {
        // A weight with fill false lets the photo shrink to leave room for the views below it
        // without stretching past its aspect-ratio size; with no image the frame is square.
        Box(modifier = Modifier.weight(1f, fill = false).aspectRatio(image?.aspectRatio ?: 1f)) {
            // The same card color shows while loading and after a failed load, so the rounded
            // frame keeps its look either way.
            AsyncImage(
                model = image?.source,
                contentDescription = null,
                placeholder = ColorPainter(ThemeColors.cardBackground),
                error = ColorPainter(ThemeColors.cardBackground),
                contentScale = ContentScale.Crop,
                modifier = Modifier.fillMaxSize().clip(RoundedCornerShape(16.dp)),
            )
        }
    }
}
