package app.mivovia.analytics

import analytics.AnalyticsDestination
import analytics.AnalyticsTracker

/**
 * The AI-video ("MivoVia") events, sent through [tracker]. MivoViaPresenter knows it as
 * AiVideoAnalytics (an import alias) and reads [tracker]; the generation screen calls it inside
 * `with(...)` and reads [analytics], the same tracker. [kind] is the graph's variant number of
 * this analytics wrapper (ActivityInjector passes 6); the events here are the same for every
 * kind.
 */
class MivoViaAnalytics(
    @JvmField val tracker: AnalyticsTracker,
    @JvmField val kind: Int
) {
    /** [tracker] under the name the generation screen uses. */
    val analytics: AnalyticsTracker
        get() = tracker

    /** The user opened a finished AI video from its banner. */
    fun track_ai_video_result_view_tap(styleId: String, styleName: String) {
        tracker.track(
            "ai_video_result_view_tap",
            mapOf(
                "session_id" to tracker.session.id,
                "content_id" to styleId,
                "content_title" to styleName
            ),
            AnalyticsDestination.All
        )
    }
}
