package analytics

/**
 * Where a saved item was made from ([ReviveAnalytics.SavedData.entryPoint]). The first commit
 * names no values; these are guesses.
 */
enum class EntryPoint { HOME, DEEPLINK }
