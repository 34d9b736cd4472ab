package postcards

import app.postcards.PostcardImage
import app.postcards.PostcardProcessing

/** A postcard request with its generated postcards, under the name the result-details pieces use. */
typealias PostcardResult = PostcardProcessing

/** One generated postcard, as a grid item of the result details. */
typealias GridItemModel = PostcardImage

/** The generated postcards of the request, in the order the backend returned them. */
val PostcardResult.items: List<GridItemModel>
    get() = images
