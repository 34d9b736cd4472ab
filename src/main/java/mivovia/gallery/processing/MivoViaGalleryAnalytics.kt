package mivovia.gallery.processing

import analytics.AnalyticsDestination
import analytics.AnalyticsFeature
import analytics.AnalyticsTracker
import domain.AiVideoFormat
import domain.AiVideoStatus
import revive.app.core.domain.model.LayoutCollectionItem

/*
 * The AI-video gallery's analytics calls and the style fields it reads, under the names its view
 * model uses: each event carries the style, its collection, the feature and the session.
 */

/** The style's input format ([LayoutCollectionItem.MivoViaStyle.videoFormat]). */
internal val LayoutCollectionItem.MivoViaStyle.format: AiVideoFormat get() = videoFormat

/** The style's face rule ([LayoutCollectionItem.MivoViaStyle.videoStatus]). */
internal val LayoutCollectionItem.MivoViaStyle.status: AiVideoStatus get() = videoStatus

private fun AnalyticsTracker.logGalleryEvent(
    event: String,
    styleId: String?,
    styleTitle: String,
    collectionId: String?,
    source: AnalyticsFeature,
) = logEvent(
    event = event,
    parameters = mapOf(
        "session_id" to savedData.sessionId,
        "content_id" to styleId,
        "content_title" to styleTitle,
        "collection_id" to collectionId,
        "feature" to source.value,
        "source" to savedData.contentSource?.analyticsName,
    ),
    destination = AnalyticsDestination.All,
)

internal fun AnalyticsTracker.logAddPhotosClicked(styleId: String?, styleTitle: String, collectionId: String?, source: AnalyticsFeature) =
    logGalleryEvent("add_photos_tap", styleId, styleTitle, collectionId, source)

internal fun AnalyticsTracker.logTipsShown(styleId: String?, styleTitle: String, collectionId: String?, source: AnalyticsFeature) =
    logGalleryEvent("photo_tips_shown", styleId, styleTitle, collectionId, source)

internal fun AnalyticsTracker.logCameraResult(styleId: String?, styleTitle: String, collectionId: String?, source: AnalyticsFeature) =
    logGalleryEvent("user_photo_received", styleId, styleTitle, collectionId, source)

internal fun AnalyticsTracker.logRetryClicked(styleId: String?, styleTitle: String, collectionId: String?, source: AnalyticsFeature) =
    logGalleryEvent("gallery_retry_tap", styleId, styleTitle, collectionId, source)

/** A caught failure of the gallery ([message] or the error's own), as the tracker's log_error. */
internal fun AnalyticsTracker.logException(message: String?, error: Throwable) = logError(message, error)
