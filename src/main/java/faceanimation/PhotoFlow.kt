package faceanimation

import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.navigation.TabNavigator
import app.navigation.destinations.CameraDestination
import app.navigation.destinations.PlaceFaceDestination
import com.ramcosta.composedestinations.result.NavResult
import navresults.rememberResultRecipient
import revive.app.R
import revive.app.feature.preview.presentation.model.ProcessingResult

/**
 * The photo steps the face feature screens share: a photo from the camera screen or the system's
 * gallery picker comes to [onPhoto]; the face placed on it (place-face's result) comes to
 * [onFacePlaced] (a screen that gets the camera's result itself passes listenToCamera = false). Gives the nav controller and the launcher of the gallery picker, or null outside
 * the nav host.
 */
class PhotoFlow(val navController: NavController, private val pickFromGallery: () -> Unit) {

    /** Opens the camera screen; its photo comes back to onPhoto. */
    fun openCamera() = navController.navigate(CameraDestination.route)

    /** Opens the gallery picker; its photo comes back to onPhoto. */
    fun openGallery() = pickFromGallery()

    /** Opens place-face on [photo], processed under [imageId]. */
    fun placeFace(photo: Uri, imageId: String) = navController.navigate(PlaceFaceDestination.toRoute(photo, imageId).route)

    companion object {
        @Composable
        fun remember(onPhoto: (Uri) -> Unit, onFacePlaced: (ProcessingResult) -> Unit, listenToCamera: Boolean = true): PhotoFlow? {
            val navController = TabNavigator.LocalTabNavigator.current?.navController ?: return null
            val entry = LocalViewModelStoreOwner.current as? NavBackStackEntry ?: return null
            val gallery = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri -> uri?.let(onPhoto) }
            if (listenToCamera) {
                rememberResultRecipient(entry, CameraDestination::class.java, Uri::class.java).onNavResult { result ->
                    if (result is NavResult.Value) onPhoto(result.value)
                }
            }
            rememberResultRecipient(entry, PlaceFaceDestination::class.java, ProcessingResult::class.java).onNavResult { result ->
                if (result is NavResult.Value) onFacePlaced(result.value)
            }
            return androidx.compose.runtime.remember(navController, gallery) { PhotoFlow(navController) { gallery.launch("image/*") } }
        }
    }
}

/** "Take photo" and "Choose photo", side by side. */
@Composable
fun PhotoSourceButtons(enabled: Boolean, onCamera: () -> Unit, onGallery: () -> Unit) {
    Row(modifier = Modifier.fillMaxWidth().padding(16.dp), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
        Button(onClick = onCamera, enabled = enabled, modifier = Modifier.weight(1f)) {
            Text(text = stringResource(R.string.pick_photo_camera))
        }
        Button(onClick = onGallery, enabled = enabled, modifier = Modifier.weight(1f)) {
            Text(text = stringResource(R.string.pick_photo_gallery))
        }
    }
}
