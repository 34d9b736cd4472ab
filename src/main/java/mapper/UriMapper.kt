package mapper

import android.net.Uri
import picker.PickSource
import revive.app.feature.gallery.data.model.ImageContent

/**
 * Maps content URIs to the app's media models.
 */
class UriMapper {
    /** A picked picture at [uri], [width] x [height] pixels, from [source]. */
    operator fun invoke(uri: Uri, width: Int, height: Int, source: PickSource): ImageContent =
        ImageContent(ImageContent.Image(uri.toString()), width, height, source)
}
