package analytics

/**
 * The kind of media a saved item is ([ReviveAnalytics.SavedData.format]). The first commit names
 * no values; these are guesses.
 */
enum class Format { IMAGE, VIDEO }
