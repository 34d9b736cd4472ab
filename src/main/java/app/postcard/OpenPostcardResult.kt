/*
 * Postcard event carrying the video URL and id of a postcard.
 */
package app.postcard

data class OpenPostcardResult(val postcardVideoUrl: String, val postcardId: String) : PostcardEvent
