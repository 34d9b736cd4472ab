package revive.app.feature.gallery.data.model

import android.net.Uri
import java.io.Serializable

/**
 * A picture on the device (gallery or camera), by its content [image]; the AI-video gallery also
 * records its pixel size ([width] x [height], 0 when not read) and where it was picked from.
 */
data class ImageContent(
    val image: Image,
    val width: Int = 0,
    val height: Int = 0,
    val pickSource: picker.PickSource = picker.PickSource.NATIVE_GALLERY,
) : Serializable {

    /** The picture's content URI, kept as text so the content travels in routes and bundles. */
    data class Image(val uriString: String) : Serializable {
        val uri: Uri get() = Uri.parse(uriString)
    }
}
