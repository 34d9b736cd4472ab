package analytics

/** The app feature an analytics event comes from, reported as [value]. */
enum class AnalyticsFeature(val value: String) {
    MivoVia("ai_video"),
}
