package postcardsresult

/**
 * Arguments of the postcards result screen: the request [postcardId] and the video URL of the
 * postcard to show first ([initialPostcardUrl]; null shows the first one).
 */
data class PostcardsResultNavArgs(val postcardId: String, val initialPostcardUrl: String?)
