/*
 * Connects the selfie gallery screen to its view model, its navigation results and its messages.
 * The view model's state is mirrored into a remembered state that the content reads. A camera
 * result becomes a CameraPhoto event, and the terms answer is passed to GalleryEventMapper.
 * Effects go through LifecycleCollectBlock to NavigationEventCollector. A message in the state is
 * shown once as a snackbar, then cleared with MESSAGE_SHOWN.
 */
package app.gallery.ui

import android.net.Uri
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.compose.ui.Modifier
import app.gallery.model.CameraPhoto
import app.gallery.model.SelfieGalleryAction
import app.picker.PagerLayoutLambda
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.ramcosta.composedestinations.result.NavResult
import com.ramcosta.composedestinations.result.ResultRecipient
import navevents.GalleryEvent
import revive.app.feature.stable_diffusion.gallery.presentation.model.SelfieUiModel

/**
 * The avatars selfie gallery (route `avatar_gallery_screen`): [GalleryScreenContent] over the
 * entry's [GalleryViewModel], whose events [NavigationEventCollector] follows. A camera shot and
 * the terms screen's answer come back through the two recipients.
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
        // Starts from the current value so the first frame has state before the collection below
        // begins.
        val uiState = remember { mutableStateOf(vm.uiState.value) }
        val selection = remember { mutableStateOf<SelfieUiModel?>(null) }
        val messages = remember { SnackbarHostState() }
        // A cancelled camera delivers no Value, so nothing happens.
        cameraResult.onNavResult { if (it is NavResult.Value) vm.onEvent(CameraPhoto(it.value)) }
        termsResult.onNavResult(remember(vm) { GalleryEventMapper(vm, 0) })
        LaunchedEffect(vm) { vm.uiState.collect { uiState.value = it } }
        // Remembered per vm so the same collector handles every effect of this view model.
        val collector = remember(vm) { NavigationEventCollector(navigator, vm) }
        // The events are followed while the screen is started, each in the screen's scope.
        val owner = LocalLifecycleOwner.current
        val scope = rememberCoroutineScope()
        // Keyed on vm, so effect collection restarts only when the view model changes. Each effect
        // is cast to GalleryEvent before it reaches the collector.
        LaunchedEffect(vm) { with(LifecycleCollectBlock(vm.viewEffects, owner, scope) { collector(it as GalleryEvent) }) { invoke() } }
        val message = uiState.value.message?.asString()
        // Keyed on the resolved text. Because MESSAGE_SHOWN sets the message back to null after
        // each snackbar, the same text can show again the next time it is set.
        LaunchedEffect(message) {
            if (message != null) {
                // showSnackbar suspends until the snackbar is dismissed, so MESSAGE_SHOWN is sent
                // only after the user has seen it.
                messages.showSnackbar(message)
                vm.onEvent(SelfieGalleryAction.MESSAGE_SHOWN)
            }
        }
        val state = uiState.value
        GalleryScreenContent(vm, uiState, selection, messages, PagerLayoutLambda(state.images, state.selfies, state.listingFailed))
    }
}
