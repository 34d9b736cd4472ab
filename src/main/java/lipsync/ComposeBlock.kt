/*
 * Shows the lip sync screen and connects it to LipSyncViewModel in a loop. The photo buttons send
 * PickPhoto events, and the view model answers with effects. A LaunchedEffect collects those
 * effects and drives PhotoFlow (camera, gallery, place-face) or navigates to the revoice
 * destination. PhotoFlow sends picked photos and placed faces back to the view model as events.
 * Render is the fixed entry point, and Content lets a caller set the title and supply its own
 * camera photo source.
 */
package lipsync

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.navigation.destinations.RevoiceDestination
import app.ui.layout.ThemeColors
import faceanimation.FeatureHeader
import faceanimation.PhotoFlow
import faceanimation.PhotoSourceButtons
import revive.app.R
import revoicenav.RevoiceNavArgs

/** The lip sync feature screen: its title and the photo buttons that start the revoice flow. */
object ComposeBlock {

    @JvmStatic
    @Composable
    fun Render(vm: LipSyncViewModel) {
        Content(vm, stringResource(R.string.lip_sync_title), listenToCamera = true, cameraPhotos = null)
    }

    /**
     * The photo steps of [vm] under [title]; photos the camera sends come through PhotoFlow unless
     * the screen gets them itself ([listenToCamera] false) and calls [cameraPhotos].
     */
    @Composable
    fun Content(vm: LipSyncViewModel, title: String, listenToCamera: Boolean, cameraPhotos: (@Composable ((android.net.Uri) -> Unit) -> Unit)?) {
        // The result can be null, as the check in the effect below shows, and then no effects are
        // handled.
        val flow = PhotoFlow.remember(
            onPhoto = { vm.onEvent(LipSyncEvent.PhotoPicked(it)) },
            onFacePlaced = { vm.onEvent(LipSyncEvent.FacePlaced(it)) },
            listenToCamera = listenToCamera,
        )
        // A caller's camera source gets the same handler as PhotoFlow's onPhoto, so both routes
        // lead to PlaceFace.
        cameraPhotos?.invoke { vm.onEvent(LipSyncEvent.PhotoPicked(it)) }
        // Keying on vm and flow restarts the collection when either changes, so effects never
        // reach a stale flow or an old view model.
        LaunchedEffect(vm, flow) {
            // While flow is null nothing collects viewEffects, so a button tap sends its effect
            // but nothing on screen acts on it.
            if (flow == null) return@LaunchedEffect
            vm.viewEffects.collect { effect ->
                when (effect) {
                    LipSyncEffect.OpenCamera -> flow.openCamera()
                    LipSyncEffect.OpenGallery -> flow.openGallery()
                    is LipSyncEffect.PlaceFace -> flow.placeFace(effect.photo, effect.imageId)
                    is LipSyncEffect.OpenRevoice -> flow.navController.navigate(RevoiceDestination(RevoiceNavArgs(effect.result)).route)
                }
            }
        }
        Column(modifier = Modifier.fillMaxSize().background(ThemeColors.background)) {
            FeatureHeader(title, stringResource(R.string.lip_sync_subtitle))
            // The buttons here are always enabled.
            PhotoSourceButtons(
                enabled = true,
                onCamera = { vm.onEvent(LipSyncEvent.PickPhoto(camera = true)) },
                onGallery = { vm.onEvent(LipSyncEvent.PickPhoto(camera = false)) },
            )
        }
    }
}
