/*
 * Draws the AI-video tips sheet and the wrong-photo sheet with one shared layout and one close
 * behaviour. Each sheet collects its view model's state for its texts and sends its close event
 * from the button. Every effect its view model then emits pops the sheet.
 */
package aivideotips

import aivideowrongphoto.MivoViaWrongPhotoClose
import aivideowrongphoto.MivoViaWrongPhotoViewModel
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.navigation.TabNavigator
import app.ui.layout.ThemeColors
import coil.compose.AsyncImage
import kotlinx.coroutines.flow.Flow
import revive.app.R
import revive.app.core.domain.model.AiVideoGalleryTip

/** The AI-video tips sheet: the style's photo advice and a button that closes the sheet. */
@Composable
fun MivoViaTipsSheet(vm: MivoViaTipsViewModel) {
    val state by vm.uiState.collectAsStateWithLifecycle()
    // Any effect closes the sheet; the effect's value is not inspected.
    CloseOn(vm.viewEffects)
    TipSheet(
        title = stringResource(R.string.ai_video_tips_title, state.styleTitle),
        tip = state.tip,
        fallbackText = stringResource(R.string.ai_video_gallery_tips),
        button = stringResource(R.string.ai_video_tips_ok),
    ) { vm.onEvent(MivoViaTipsClose) }
}

/** The AI-video wrong-photo sheet: why the photo did not work, the style's tip, and "pick another". */
@Composable
fun MivoViaWrongPhotoSheet(vm: MivoViaWrongPhotoViewModel) {
    // For the wrong-photo sheet, the state is the tip itself rather than a wrapper around it.
    val tip by vm.uiState.collectAsStateWithLifecycle()
    CloseOn(vm.viewEffects)
    TipSheet(
        title = stringResource(R.string.ai_video_wrong_photo_title),
        tip = tip,
        fallbackText = stringResource(R.string.ai_video_wrong_photo_text),
        button = stringResource(R.string.ai_video_wrong_photo_ok),
    ) { vm.onEvent(MivoViaWrongPhotoClose) }
}

@Composable
private fun CloseOn(effects: Flow<*>) {
    // The navigator and dispatcher are read at composition, and the effect, keyed only on the
    // flow, keeps the ones it started with.
    val navController = TabNavigator.LocalTabNavigator.current?.navController
    val backDispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher
    LaunchedEffect(effects) {
        // navigateUp returns false when there is nothing to pop, and the call is skipped when
        // there is no navigator; in both cases the system back dispatcher closes the sheet.
        effects.collect { if (navController?.navigateUp() != true) backDispatcher?.onBackPressed() }
    }
}

@Composable
private fun TipSheet(title: String, tip: AiVideoGalleryTip?, fallbackText: String, button: String, onClick: () -> Unit) {
    Column(
        modifier = Modifier.fillMaxWidth().background(ThemeColors.cardBackground).padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Text(title, color = ThemeColors.selectedcolor, fontSize = 20.sp)
        // The image shows only when the tip has a url, and its description is the tip's image
        // text.
        tip?.imageUrl?.let {
            AsyncImage(
                model = it,
                contentDescription = tip.imageText,
                contentScale = ContentScale.Crop,
                modifier = Modifier.fillMaxWidth().aspectRatio(1.5f),
            )
        }
        // With no tip, or a tip without text, the sheet's own fallback text shows instead.
        Text(tip?.text ?: fallbackText, color = ThemeColors.cardContent)
        Button(onClick = onClick, modifier = Modifier.fillMaxWidth()) { Text(button) }
    }
}
