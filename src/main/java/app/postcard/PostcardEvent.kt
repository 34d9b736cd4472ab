package app.postcard

/**
 * A navigation event raised by the postcard result screens, handled by
 * app.postcard2.EventHandlerLambda: [PostcardNavigation.Back], [PostcardNavigation.Profile] or
 * [OpenPostcardResult].
 */
interface PostcardEvent

/** The argument-less postcard navigation events. */
sealed interface PostcardNavigation : PostcardEvent {
    /** Leaves the screen. */
    data object Back : PostcardNavigation

    /** Opens the user's profile. */
    data object Profile : PostcardNavigation
}
