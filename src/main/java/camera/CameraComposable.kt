package camera

import android.graphics.Bitmap
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.layout.ThemeColors
import com.ramcosta.composedestinations.result.ResultBackNavigator
import java.io.File
import java.io.FileOutputStream
import revive.app.R

/**
 * The camera screen (CameraDestination, "camera"): takes a photo with the device's camera app,
 * keeps it as a JPEG in the app's cache and sends its Uri back to the screen that asked for it
 * (the carousel, the galleries). Closing it sends nothing back.
 */
object CameraComposable {

    @Composable
    fun Screen(resultNavigator: ResultBackNavigator<Uri>, viewModel: Any? = null) {
        val context = LocalContext.current
        val takePhoto = rememberLauncherForActivityResult(ActivityResultContracts.TakePicturePreview()) { bitmap ->
            if (bitmap != null) {
                resultNavigator.navigateBack(result = save(bitmap, File(context.cacheDir, "camera")))
            }
        }
        Column(
            modifier = Modifier.fillMaxSize().background(ThemeColors.background).padding(24.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Button(onClick = { takePhoto.launch(null) }) {
                Text(text = stringResource(R.string.camera_take_photo))
            }
            TextButton(onClick = { resultNavigator.navigateBack() }, modifier = Modifier.padding(top = 16.dp)) {
                Text(text = stringResource(R.string.carousel_close), color = ThemeColors.cardContent)
            }
        }
    }

    /** Writes [bitmap] as a new JPEG file in [dir]; its file Uri. */
    fun save(bitmap: Bitmap, dir: File): Uri {
        dir.mkdirs()
        val file = File(dir, "photo_${System.currentTimeMillis()}.jpg")
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 95, it) }
        return Uri.fromFile(file)
    }
}
