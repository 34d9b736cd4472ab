/*
 * Logs a photos-added analytics event for the gallery, tagging it with the tracker's analytics
 * session ID and the content source it was built with; the style is kept for callers that read it.
 */
package mivovia.gallery.processing

import analytics.AnalyticsDestination
import analytics.AnalyticsTracker
import analytics.ContentSource
import revive.app.core.domain.model.LayoutCollectionItem

class MivoViaGalleryTracker(
    val analytics: AnalyticsTracker,
    val source: ContentSource,
    val style: LayoutCollectionItem.MivoViaStyle,
) {

    fun logPhotosAdded() {
        analytics.logEvent(
            event = "user_photos_add_success",
            parameters = mapOf(
                "session_id" to analytics.savedData.sessionId,
                "source" to source.analyticsName,
            ),
            destination = AnalyticsDestination.All,
        )
    }
}
