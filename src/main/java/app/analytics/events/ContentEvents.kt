package app.analytics.events

import analytics.AnalyticsDestination
import analytics.AnalyticsTracker

/**
 * Logs `avatars_result_save_tapped` for the result [contentId]/[contentTitle] saved from
 * [source]. It carries no session id.
 */
internal fun AnalyticsTracker.logContentEvent(contentId: String, contentTitle: String, source: String) {
    logEvent(
        "avatars_result_save_tapped",
        mapOf(
            "content_id" to contentId,
            "content_title" to contentTitle,
            "source" to source
        ),
        AnalyticsDestination.All
    )
}
