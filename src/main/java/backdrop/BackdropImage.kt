package backdrop

import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage

/** The picture at [uri], cropped to fill [modifier]'s bounds and blurred by [blurRadius] dp, as a backdrop. */
@Composable
fun BackdropImage(uri: Uri, modifier: Modifier, blurRadius: Float) {
    AsyncImage(model = uri, contentDescription = null, contentScale = ContentScale.Crop, modifier = modifier.blur(blurRadius.dp))
}
