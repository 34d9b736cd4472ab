/*
 * Builds named analytics events for onboarding, avatar generation, postcards, sharing and ads, and
 * hands each one to the AnalyticsTracker held in analytics. Every sender builds a fresh parameter
 * map on each call, so values such as session_id are read from analytics.savedData at the moment
 * of sending, not at construction. Most senders call logEvent with an explicit
 * AnalyticsDestination; the popup and ad senders use trackEvent without one, and the save sender
 * goes through logContentEvent. The type-4 constructor writes tab and category onto savedData
 * before any event is sent, so anything later reading that savedData sees them.
 */
package app.analytics.events

import ads.AdType
import analytics.AnalyticsCategory
import analytics.AnalyticsDestination
import analytics.AnalyticsTab
import analytics.AnalyticsTracker
import app.obmetia.model.OngoingGeneration
import avatars.AvatarsSource
import avatars.PaidType
import com.applovin.mediation.MaxAd
import extensions.toShareDestination
import extensions.toShareType
import payload.Payload
import share.ShareAction
import util.withoutNullValues

class ReviveEvents {

    /**
     * Tracker that every sender writes to; the tracker property returns this same object.
     */
    val analytics: AnalyticsTracker

    /**
     * Stores the tracker first; any type other than 4 leaves savedData untouched.
     */
    constructor(analytics: AnalyticsTracker, type: Int) {
        this.analytics = analytics
        // Type 4 tags later events with the profile tab and the saved clips category
        if (type == 4) {
            val savedData = analytics.savedData
            savedData.tab = AnalyticsTab.PROFILE
            savedData.category = AnalyticsCategory.SAVED_CLIPS
        }
    }

    /**
     * Takes reviveAnalytics as the tracker for every event sent from this instance.
     */
    constructor(commonAnalytics: ReviveEvents, reviveAnalytics: AnalyticsTracker, payload: Payload) {
        analytics = reviveAnalytics
    }

    /** Sends [event] with [parameters]. */
    fun log(event: String, parameters: Map<String, Any?> = emptyMap()) {
        analytics.trackEvent(event, parameters)
    }

    /** An error a screen showed to the user. */
    fun logError(screen: String, error: Throwable) {
        // Falls back to the exception's simple class name when its message is null, so an
        // IllegalStateException thrown without a message is logged with error
        // IllegalStateException.
        log("error_shown", mapOf("source" to screen, "error" to (error.message ?: error.javaClass.simpleName)))
    }

    /**
     * Also used by the quiz helper in the companion, which fixes onboardingType to quiz;
     * screenCount is sent exactly as given.
     */
    fun sendOnboardingScreenOpen(screenCount: Int, onboardingType: String) {
        analytics.logEvent(
            "onboarding_screen_open",
            mapOf(
                "session_id" to analytics.savedData.sessionId,
                "onboarding_type" to onboardingType,
                "screen_count" to screenCount
            ),
            AnalyticsDestination.All
        )
    }

    /**
     * response is sent as whatever object the caller passes, and onboarding_type is always quiz
     * here.
     */
    fun sendOnboardingQuizResponse(
        screenCount: Int,
        response: Any
    ) {
        analytics.logEvent(
            "onboarding_quiz_response",
            mapOf(
                "session_id" to analytics.savedData.sessionId,
                "onboarding_type" to "quiz",
                "screen_count" to screenCount,
                "response" to response
            ),
            AnalyticsDestination.All
        )
    }

    fun sendOnboardingCameraScreenOpen() {
        analytics.logEvent(
            "onboarding_camera_screen_open",
            mapOf(
                "session_id" to analytics.savedData.sessionId,
                "onboarding_type" to "quiz"
            ),
            AnalyticsDestination.All
        )
    }

    /**
     * contentId, contentTitle and paidType may be null; paidType is read with a safe call, so a
     * null one gives a null paid_type entry, and the whole map goes through withoutNullValues
     * before logging.
     */
    fun sendAvatarsScreenOpen(
        screenName: String,
        screenCount: Int,
        source: AvatarsSource,
        contentId: String?,
        contentTitle: String?,
        paidType: PaidType?
    ) {
        analytics.logEvent(
            "avatars_screen_open",
            mapOf(
                "session_id" to analytics.savedData.sessionId,
                "screen_name" to screenName,
                "screen_count" to screenCount,
                "source" to source.value,
                "content_id" to contentId,
                "content_title" to contentTitle,
                "paid_type" to paidType?.value,
            ).withoutNullValues(),
            AnalyticsDestination.All,
        )
    }

    /**
     * Sent through trackEvent, so no AnalyticsDestination is chosen here, unlike
     * avatars_screen_open.
     */
    fun sendAvatarsFlowSelectPopupShown(
        styleId: String,
        styleTitle: String,
        source: AvatarsSource,
        paidType: PaidType
    ) {
        analytics.trackEvent(
            "avatars_flow_select_popup_shown",
            mapOf(
                "session_id" to analytics.savedData.sessionId,
                "source" to source.value,
                "paid_type" to paidType.value,
                "content_id" to styleId,
                "content_title" to styleTitle,
            ).withoutNullValues()
        )
    }

    /**
     * isNewGeneration picks the flow value: true sends new_photos, false sends used_photos.
     */
    fun sendAvatarsFlowSelectPopupTapped(
        styleId: String,
        styleTitle: String,
        source: AvatarsSource,
        paidType: PaidType,
        isNewGeneration: Boolean
    ) {
        analytics.trackEvent(
            "avatars_flow_select_popup_tapped",
            mapOf(
                "session_id" to analytics.savedData.sessionId,
                "source" to source.value,
                "paid_type" to paidType.value,
                "content_id" to styleId,
                "content_title" to styleTitle,
                "flow" to if (isNewGeneration) "new_photos" else "used_photos"
            ).withoutNullValues()
        )
    }

    fun sendAvatarsResultView(styleId: String, styleTitle: String) {
        analytics.logEvent(
            "avatars_result_view",
            mapOf(
                "session_id" to analytics.savedData.sessionId,
                "content_id" to styleId,
                "content_title" to styleTitle,
            ),
            AnalyticsDestination.All,
        )
    }

    /** An avatar generation the app started is done (GenerationViewModel's poll). */
    fun track_avatars_generation_success(generation: OngoingGeneration) {
        // content_id and content_title come from the generation's styleId and packName.
        analytics.logEvent(
            "avatars_generation_success",
            mapOf("session_id" to analytics.savedData.sessionId, "content_id" to generation.styleId, "content_title" to generation.packName),
            AnalyticsDestination.All,
        )
    }

    /** An avatars error the user met on [errorScreen]. */
    fun track_error_avatars(errorScreen: String, error: Any?) {
        // A null error gives a null error_reason, which goes through withoutNullValues with the
        // rest of the map; any other value is sent as its toString().
        analytics.logEvent(
            "error",
            mapOf("session_id" to analytics.savedData.sessionId, "error_screen" to errorScreen, "error_reason" to error?.toString()).withoutNullValues(),
            AnalyticsDestination.All,
        )
    }

    /** A tap on a finished postcard's banner. */
    fun track_postcards_view_tap(styleId: String, styleName: String) {
        analytics.logEvent(
            "postcards_view_tap",
            mapOf("session_id" to analytics.savedData.sessionId, "content_id" to styleId, "content_title" to styleName),
            AnalyticsDestination.All,
        )
    }

    /**
     * Passes id, title and source value positionally to logContentEvent, with no session id or
     * event name supplied here.
     */
    fun sendAvatarsResultSaveTapped(styleId: String, styleTitle: String, source: AvatarsSource) {
        analytics.logContentEvent(
            styleId,
            styleTitle,
            source.value
        )
    }

    fun sendAvatarsResultShareSuccess(
        packId: String,
        packTitle: String,
        action: ShareAction
    ) {
        // share_destination and share_type are both derived from the same ShareAction through
        // toShareDestination and toShareType.
        analytics.logEvent(
            "avatars_result_share_success",
            mapOf(
                "session_id" to analytics.savedData.sessionId,
                "content_id" to packId,
                "content_title" to packTitle,
                "share_destination" to action.toShareDestination(),
                "share_type" to action.toShareType()
            ).withoutNullValues(),
            AnalyticsDestination.All,
        )
    }

    /**
     * The three ad senders share ad_source revive_processing and differ only in event name; all go
     * through trackEvent.
     */
    fun sendAdShown(adType: AdType) {
        analytics.trackEvent(
            "ad_shown",
            mapOf(
                "session_id" to analytics.savedData.sessionId,
                "ad_type" to adType.value,
                "ad_source" to "revive_processing"
            )
        )
    }

    fun sendAdTap(adType: AdType) {
        analytics.trackEvent(
            "ad_tap",
            mapOf(
                "session_id" to analytics.savedData.sessionId,
                "ad_type" to adType.value,
                "ad_source" to "revive_processing"
            )
        )
    }

    fun sendAdRemoveTap(adType: AdType) {
        analytics.trackEvent(
            "ad_remove_tap",
            mapOf(
                "session_id" to analytics.savedData.sessionId,
                "ad_type" to adType.value,
                "ad_source" to "revive_processing"
            )
        )
    }

    /**
     * Sent only to Firebase and without session_id; value is ad.revenue as MaxAd reports it,
     * currency is fixed to USD and ad_format is the label of the ad's format.
     */
    fun sendAdImpression(ad: MaxAd) {
        analytics.logEvent(
            "ad_impression",
            mapOf(
                "ad_platform" to "appLovin",
                "ad_unit_name" to ad.adUnitId,
                "ad_format" to ad.format.label,
                "ad_source" to ad.networkName,
                "value" to ad.revenue,
                "currency" to "USD"
            ),
            AnalyticsDestination.Firebase
        )
    }

    /** The tracker, under the name the quiz onboarding reads it by. */
    val tracker: AnalyticsTracker get() = analytics

    /** The quiz's onboarding_screen_open ([sendQuizScreenOpen] by screen count). */
    fun sendQuizScreenOpen(screenCount: Int) = sendQuizScreenOpen(quizScreenCount = screenCount)

    /**
     * The member sendQuizScreenOpen passes quizScreenCount by name; only this extension has that
     * parameter, so the call resolves here instead of back to the member.
     */
    companion object {

        @JvmStatic
        fun ReviveEvents.sendQuizScreenOpen(
            quizScreenCount: Int
        ) {
            sendOnboardingScreenOpen(
                screenCount = quizScreenCount,
                onboardingType = "quiz"
            )
        }
    }
}
