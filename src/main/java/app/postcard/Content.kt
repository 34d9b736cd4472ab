/*
 * Holds a postcard result together with its expiration date already formatted as text.
 */
package app.postcard

import postcards.PostcardResult

data class Content(
    val postcardResult: PostcardResult,
    val expirationFormattedDate: String,
) : GridItemsHolder
