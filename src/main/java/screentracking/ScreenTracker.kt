package screentracking

import analytics.AnalyticsTracker
import collections.CollectionRepository

/**
 * Reports which screen is open, and what was opened from it, to analytics: "{screen}_screen_open"
 * once per opening, and "content_tap" with the content and collection tapped. [collectionRepository]
 * gives the home layout id the events carry.
 */
class ScreenTracker(
    private val analyticsTracker: AnalyticsTracker,
    private val collectionRepository: CollectionRepository
) {
    fun trackScreenOpen(screen: String) {
        analyticsTracker.trackEvent(
            "${screen}_screen_open",
            mapOf("layout_id" to collectionRepository.homeLayoutId())
        )
    }

    fun trackContentTap(screen: String, contentId: String?, contentType: String, collectionId: Long?) {
        analyticsTracker.trackEvent(
            "content_tap",
            mapOf(
                "source" to screen,
                "content_id" to contentId,
                "content_type" to contentType,
                "collection_id" to collectionId,
                "layout_id" to collectionRepository.homeLayoutId(),
            )
        )
    }
}
