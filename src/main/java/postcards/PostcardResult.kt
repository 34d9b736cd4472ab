package postcards

import app.postcards.PostcardImage
import app.postcards.PostcardProcessing
import revive.app.core.domain.model.Resolution

/** A postcard request with its generated postcards, under the name the result-details pieces use. */
typealias PostcardResult = PostcardProcessing

/** One generated postcard, as a grid item of the result details. */
typealias GridItemModel = PostcardImage

/** The generated postcards of the request, in the order the backend returned them. */
val PostcardResult.items: List<GridItemModel>
    get() = images

/** What the grid cell plays: the postcard's video. */
val GridItemModel.source: String
    get() = videoUrl

/** The postcard's size from its resolution text ("720x1280"); 0 x 0 (square) when it does not read. */
val GridItemModel.size: Resolution
    get() {
        val parts = resolution.split('x').map { it.trim().toIntOrNull() ?: 0 }
        val width = parts.getOrElse(0) { 0 }
        val height = parts.getOrElse(1) { 0 }
        return if (width > 0 && height > 0) Resolution(width, height) else Resolution(0, 0)
    }
