/*
 * Draws the place-face screen from the view model's state and turns its one-shot effects into back
 * navigation. Taps on the photo go to the view model as fractions of the photo box's size. The
 * frame comes back from the view model's faceBox, also in fractions, and is scaled by the box's
 * constraints to be drawn. Show needs both a tab navigator and a NavBackStackEntry as the
 * view-model store owner.
 */
package ui.compose.wrappers2

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavBackStackEntry
import app.navigation.TabNavigator
import app.navigation.destinations.PlaceFaceDestination
import app.ui.layout.ThemeColors
import coil.compose.AsyncImage
import navresults.rememberResultBackNavigator
import revive.app.R
import revive.app.feature.preview.presentation.model.ProcessingResult

/**
 * The place-face screen's content: the photo with the face frame (a tap moves it), "Use this
 * face" and close. The confirmed [ProcessingResult] goes back to the screen that opened this one
 * as PlaceFaceDestination's result.
 */
object ComposableHelper {

    @Composable
    fun Show(viewModel: PlaceFaceViewModel) {
        val state by viewModel.state.collectAsState()
        val navController = TabNavigator.LocalTabNavigator.current?.navController
        val entry = LocalViewModelStoreOwner.current as? NavBackStackEntry
        // If either is missing, Show returns before drawing anything and before effects are
        // collected, so the screen stays blank.
        if (navController == null || entry == null) return
        val results = rememberResultBackNavigator(PlaceFaceDestination, ProcessingResult::class.java, navController, entry)

        // Keyed on viewModel, so collection starts once and restarts only for another view model;
        // Done returns the result, while Close goes back with none.
        LaunchedEffect(viewModel) {
            viewModel.viewEffects.collect { effect ->
                when (effect) {
                    is PlaceFaceEffect.Done -> results.navigateBack(effect.result)
                    PlaceFaceEffect.Close -> results.navigateBack()
                }
            }
        }

        Column(
            modifier = Modifier.fillMaxSize().background(ThemeColors.background).padding(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center,
        ) {
            Text(text = stringResource(R.string.place_face_title), color = ThemeColors.cardContent, fontSize = 20.sp)
            Text(
                text = stringResource(R.string.place_face_hint),
                color = ThemeColors.bodyText,
                modifier = Modifier.padding(top = 4.dp, bottom = 16.dp),
            )
            val image = state.image
            // Loading is checked first, so the spinner shows until the size read ends; after that,
            // error or a missing image shows the error text.
            when {
                state.isLoading -> CircularProgressIndicator(color = ThemeColors.primary)
                state.error || image == null -> Text(text = stringResource(R.string.place_face_error), color = ThemeColors.cardContent)
                else -> BoxWithConstraints(
                    // Takes the room the texts and buttons leave, so they stay on screen.
                    modifier = Modifier
                        .weight(1f, fill = false)
                        .aspectRatio(image.aspectRatio)
                        .pointerInput(viewModel) {
                            // The offset is in pixels of this box, so dividing by its size gives
                            // fractions: a tap at (150, 100) on a 300×400 box sends (0.5, 0.25).
                            detectTapGestures { offset ->
                                viewModel.onEvent(PlaceFaceEvent.ImageTapped(offset.x / size.width, offset.y / size.height))
                            }
                        },
                ) {
                    AsyncImage(
                        model = image.source,
                        contentDescription = null,
                        placeholder = ColorPainter(ThemeColors.cardBackground),
                        error = ColorPainter(ThemeColors.cardBackground),
                        contentScale = ContentScale.Fit,
                        modifier = Modifier.fillMaxSize(),
                    )
                    // faceBox holds fractions, so multiplying by maxWidth and maxHeight gives dp:
                    // x 0.3 in a 300.dp-wide box puts the frame 90.dp from the left. Because the
                    // box has the photo's aspect ratio and the image fits it, these fractions
                    // match the photo's own.
                    val box = state.faceBox
                    Box(
                        modifier = Modifier
                            .offset(x = maxWidth * box.position.x.toFloat(), y = maxHeight * box.position.y.toFloat())
                            .size(width = maxWidth * box.size.x.toFloat(), height = maxHeight * box.size.y.toFloat())
                            .border(2.dp, ThemeColors.primary, RoundedCornerShape(12.dp)),
                    )
                }
            }
            // The same loading and error checks are made again in the view model's confirm.
            Button(
                onClick = { viewModel.onEvent(PlaceFaceEvent.Confirm) },
                enabled = !state.isLoading && !state.error,
                modifier = Modifier.fillMaxWidth().padding(top = 24.dp),
            ) {
                Text(text = stringResource(R.string.place_face_confirm))
            }
            // Close goes through the view model, which sends the Close effect that the
            // LaunchedEffect above turns into navigation.
            TextButton(onClick = { viewModel.onEvent(PlaceFaceEvent.Close) }) {
                Text(text = stringResource(R.string.carousel_close), color = ThemeColors.bodyText)
            }
        }
    }
}
