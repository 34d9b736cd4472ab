package analytics

/**
 * Context one [AnalyticsTracker] keeps between events: the session, and the tab and category the
 * user last went to. Screens write [tab] and [category] (ReviveEvents of type 4: profile tab,
 * saved clips); every user of the same tracker reads the same values.
 */
class AnalyticsSavedData(private val session: AnalyticsSession) {

    /** The session id events carry as `session_id`: the tracker's [AnalyticsSession.id]. */
    val sessionId: String
        get() = session.id

    @Volatile
    var tab: AnalyticsTab? = null

    @Volatile
    var category: AnalyticsCategory? = null

    /** Where the content of the current flow was opened from (home, a deep link). */
    @Volatile
    var source: tracking.ContentSource? = null

    /** The name of the collection the current flow started in. */
    @Volatile
    var categoryName: String? = null

    fun setCategory(name: String) {
        categoryName = name
    }

    /** Where the current AI-video flow was opened from (set by its gallery). */
    @Volatile
    var contentSource: contentsource.ContentSource? = null

    /** How the photo of the current flow was picked (camera, system gallery, ...). */
    @Volatile
    var imageOrigin: ImageOrigin? = null
}
