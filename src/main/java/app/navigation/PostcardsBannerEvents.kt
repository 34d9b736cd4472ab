package app.navigation

import app.postcards.PostcardsBannerData

/** A tap on a running postcard generation's banner. */
object PostcardsBannerEvent : ScreenMarker

/** The postcard banner's actions on its [banner]. */
sealed interface PostcardsViewEvent : ScreenMarker {
    val banner: PostcardsBannerData

    /** Dismiss (a failed request): forget it. */
    data class Delete(override val banner: PostcardsBannerData) : PostcardsViewEvent

    /** Open the finished postcards. */
    data class Result(override val banner: PostcardsBannerData) : PostcardsViewEvent
}

/** The postcard ("DorlaRen") banner's other taps. */
object DorlaRenEvent {
    /** A result was shown full screen. */
    object FullScreen : ScreenMarker

    /** Contact support about a postcard generation. */
    object FullScreenSticker : ScreenMarker
}
