package app.analytics.screen

/** Screens that report their own view, with the screen_name they report. */
enum class AnalyticsScreen(val screenName: String) {
    GENERATION("generation")
}
