/*
 * Shows the revoice photo screen by handing the lip sync view model and the revoice title to
 * ComposeBlock.Content. Camera photos reach it from this screen's navigation result recipient.
 */
package revoicecontent

import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import app.navigation.destinations.CameraDestination
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.ramcosta.composedestinations.result.NavResult
import com.ramcosta.composedestinations.result.ResultRecipient
import lipsync.ComposeBlock
import lipsync.LipSyncViewModel
import revive.app.R

/**
 * The revoice photo screen (revoice_content_screen): the lip sync photo steps, with the camera's
 * photo coming through [cameraResult].
 */
@Composable
fun RevoiceContentScreen(
    navigator: DestinationsNavigator,
    cameraResult: ResultRecipient<CameraDestination, Uri>,
    viewModel: LipSyncViewModel?,
    modifier: Modifier?,
) {
    val vm = viewModel ?: hiltViewModel<LipSyncViewModel>()
    // listenToCamera is false, and the last lambda wires cameraResult instead. Only a
    // NavResult.Value passes its Uri to onPhoto, so a cancelled camera screen delivers nothing.
    ComposeBlock.Content(vm, stringResource(R.string.revoice_title), listenToCamera = false) { onPhoto ->
        cameraResult.onNavResult { result -> if (result is NavResult.Value) onPhoto(result.value) }
    }
}
