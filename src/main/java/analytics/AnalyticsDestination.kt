package analytics

/**
 * Which of [app.analytics.AnalyticsModule]'s composites an event goes to:
 * [All] = every client, product analytics included (fullClient); [Defaults] = every client but
 * product analytics (defaultClient); [Firebase] = Firebase Analytics only (minimalClient).
 */
enum class AnalyticsDestination {
    All,
    Defaults,
    Firebase
}
