package events

/** Outcomes a screen reports to its UI as one-off effects (the UI shows a message for each). */
sealed class AppResult {
    /** A page of a layout could not be loaded. */
    object LayoutLoadError : AppResult()

    /** The home layout or a category's items could not be loaded. */
    object HomeLoadError : AppResult()
}
