package origin

/** The screen a card style was picked on. */
enum class ScreenOrigin { HOME, CATEGORY, DEEPLINK }
