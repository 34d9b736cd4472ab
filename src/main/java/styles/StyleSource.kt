package styles

/**
 * Where the user picked an avatar style (the paywall's avatars payload carries it by name). The
 * constants are a guess: the first commit names none of them.
 */
enum class StyleSource {
    HOME,
    AVATARS,
}
