package revive.app.feature.core.data.model.error

import app.text.ResourceText

/**
 * The app's own errors, thrown by its repositories and use cases and shown by the screens: a
 * general error with an optional [ResourceText] title and message, unsafe content, a blocked
 * account, a timed-out request, overlapping faces on a photo.
 */
sealed class ReviveError(cause: Throwable? = null) : Exception(cause) {

    /**
     * Any failure without a kind of its own; [title] and [messageText] (given as `message`; the
     * name `message` is Throwable's) are what the screen shows.
     */
    class GeneralError(
        val title: ResourceText? = null,
        message: ResourceText? = null,
    ) : ReviveError() {
        val messageText: ResourceText? = message
    }

    /** The backend refused the content as not safe for work. */
    class NotSafeForWorkContentDetected : ReviveError()

    /** The user's account is blocked; [details] is what the backend said, if anything. */
    class AccountBlockedError(val details: Any?) : ReviveError()

    /** A request took too long; [cause] is the timeout. */
    class TimeOutError(cause: Throwable?) : ReviveError(cause)

    /** The faces on the photo overlap too much to process. */
    object FaceOverlappingError : ReviveError()
}
