/*
 * Renders the revoice screen from RevoiceViewModel. The view model's state supplies the phrase,
 * its nav args supply the placed photo, and user input goes back to it as RevoiceEvent values. Its
 * viewEffects are collected in a LaunchedEffect, where OpenProcessing navigates to image
 * processing with the effect's arguments. A value returned by the subscription screen reaches the
 * view model as SubscriptionChanged.
 */
package revoicescreen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.navigation.destinations.ImageProcessingScreenDestination
import app.navigation.destinations.SubscriptionDestination
import app.ui.layout.ThemeColors
import coil.compose.AsyncImage
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.ramcosta.composedestinations.result.NavResult
import com.ramcosta.composedestinations.result.ResultRecipient
import faceanimation.FeatureHeader
import revive.app.R
import revive.app.feature.subscription.presentation.SubscriptionResult

/** The revoice screen: the placed photo, the phrase field and "Make it talk". */
@Composable
fun RevoiceScreen(
    navigator: DestinationsNavigator,
    subscriptionResult: ResultRecipient<SubscriptionDestination, SubscriptionResult>,
    viewModel: RevoiceViewModel?,
) {
    // A view model passed in is used in place of the one hiltViewModel would supply.
    val vm = viewModel ?: hiltViewModel<RevoiceViewModel>()
    val state by vm.state.collectAsState()
    // Any returned value sends SubscriptionChanged, whether or not the user subscribed. A
    // cancelled subscription screen sends nothing.
    subscriptionResult.onNavResult { result -> if (result is NavResult.Value) vm.onEvent(RevoiceEvent.SubscriptionChanged) }
    // Keyed on vm, so collection starts once per view model instance and restarts only if that
    // instance changes.
    LaunchedEffect(vm) {
        vm.viewEffects.collect { effect ->
            when (effect) {
                is RevoiceEffect.OpenProcessing -> navigator.navigate(ImageProcessingScreenDestination.toRoute(effect.arguments))
            }
        }
    }
    val image = vm.navArgs.processingResult.image
    Column(modifier = Modifier.fillMaxSize().background(ThemeColors.background).padding(16.dp)) {
        FeatureHeader(stringResource(R.string.revoice_title), stringResource(R.string.lip_sync_subtitle))
        // The card background colour fills the slot while loading and on error. weight with fill =
        // false lets the image shrink to leave room for the field and button, while aspectRatio
        // keeps the photo's proportions.
        AsyncImage(
            model = image.source,
            contentDescription = null,
            placeholder = ColorPainter(ThemeColors.cardBackground),
            error = ColorPainter(ThemeColors.cardBackground),
            contentScale = ContentScale.Crop,
            modifier = Modifier.weight(1f, fill = false).aspectRatio(image.aspectRatio).clip(RoundedCornerShape(16.dp)),
        )
        // Each keystroke goes to the view model as PhraseChanged. The field shows state.phrase, so
        // the text changes only when the view model updates its state.
        OutlinedTextField(
            value = state.phrase,
            onValueChange = { vm.onEvent(RevoiceEvent.PhraseChanged(it)) },
            label = { Text(text = stringResource(R.string.revoice_phrase_hint)) },
            colors = TextFieldDefaults.outlinedTextFieldColors(textColor = ThemeColors.cardContent),
            modifier = Modifier.fillMaxWidth().padding(top = 16.dp),
        )
        // Disabled while the phrase is empty or only whitespace, such as "  ", so Animate is sent
        // only when there is some text.
        Button(
            onClick = { vm.onEvent(RevoiceEvent.Animate) },
            enabled = state.phrase.isNotBlank(),
            modifier = Modifier.fillMaxWidth().padding(top = 16.dp),
        ) {
            Text(text = stringResource(R.string.revoice_animate))
        }
    }
}
