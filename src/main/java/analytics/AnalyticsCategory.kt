package analytics

/** The content category later events are tagged with ([AnalyticsSavedData.category]); [value] is sent. */
enum class AnalyticsCategory(val value: String) {
    SAVED_CLIPS("saved_clips")
}
