package analytics

/** The bottom-menu tab later events are tagged with ([AnalyticsSavedData.tab]); [value] is sent. */
enum class AnalyticsTab(val value: String) {
    PROFILE("profile")
}
