package revive.app.feature.gallery.data.model

import android.net.Uri
import java.io.Serializable

/** A picture on the device (gallery or camera), by its content [image]. */
data class ImageContent(val image: Image) : Serializable {

    /** The picture's content URI, kept as text so the content travels in routes and bundles. */
    data class Image(val uriString: String) : Serializable {
        val uri: Uri get() = Uri.parse(uriString)
    }
}
