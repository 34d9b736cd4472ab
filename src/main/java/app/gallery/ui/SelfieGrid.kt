package app.gallery.ui

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.ui.layout.ThemeColors
import coil.compose.AsyncImage
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.ramcosta.composedestinations.result.NavResult
import com.ramcosta.composedestinations.result.ResultRecipient
import revive.app.R

/**
 * The avatars selfie gallery (route `avatar_gallery_screen`): the device's pictures to pick
 * selfies from, the camera, and Continue once enough are picked. A camera shot and the terms
 * screen's answer come back through the two recipients.
 */
object SelfieGrid {
    @Composable
    fun Screen(
        navigator: DestinationsNavigator,
        cameraResult: ResultRecipient<*, Uri>,
        termsResult: ResultRecipient<*, Boolean>,
        modifier: Modifier?,
        unused: Any?,
    ) {
        val vm = entryViewModel<GalleryViewModel>()
        val state by vm.uiState.collectAsStateWithLifecycle()
        cameraResult.onNavResult { if (it is NavResult.Value) vm.onEvent(SelfieGalleryEvent.CameraPhoto(it.value)) }
        termsResult.onNavResult { if (it is NavResult.Value) vm.onEvent(SelfieGalleryEvent.TermsAnswered(it.value)) }
        LaunchedEffect(vm) { vm.viewEffects.collect { followAvatarNav(navigator, it) } }

        Column((modifier ?: Modifier).fillMaxSize().background(ThemeColors.background).statusBarsPadding()) {
            Row(Modifier.fillMaxWidth().padding(8.dp)) {
                TextButton(onClick = { navigator.navigateUp() }) { Text(stringResource(R.string.avatars_feature_back)) }
                Text(
                    stringResource(R.string.avatars_gallery_title, state.selected.size, AvatarFlow.MIN_SELFIES),
                    color = ThemeColors.selectedcolor,
                    modifier = Modifier.weight(1f).padding(top = 12.dp),
                )
                TextButton(onClick = { vm.onEvent(SelfieGalleryEvent.OpenCamera) }) { Text(stringResource(R.string.avatars_gallery_camera)) }
            }
            LazyVerticalGrid(columns = GridCells.Fixed(3), modifier = Modifier.weight(1f)) {
                itemsIndexed(state.images, key = { _, it -> it.content.image.uriString }) { index, selfie ->
                    val picked = state.selected.any { it.content == selfie.content }
                    AsyncImage(
                        model = selfie.content.image.uri,
                        contentDescription = stringResource(R.string.avatars_gallery_photo, index + 1),
                        contentScale = ContentScale.Crop,
                        modifier = Modifier
                            .padding(2.dp)
                            .aspectRatio(1f)
                            .background(ThemeColors.cardBackground)
                            .border(if (picked) 3.dp else 0.dp, if (picked) ThemeColors.primary else Color.Transparent)
                            .clickable { vm.onEvent(SelfieGalleryEvent.Toggle(selfie)) },
                    )
                }
            }
            Button(
                onClick = { vm.onEvent(SelfieGalleryEvent.Continue) },
                enabled = state.canContinue,
                modifier = Modifier.fillMaxWidth().padding(16.dp),
            ) { Text(stringResource(R.string.avatars_continue)) }
        }
    }
}
