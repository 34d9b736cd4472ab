package revive.app.feature.rateapp

/** What the rate-app sheet (RateAppBottomSheetDestination) returns to the screen that opened it. */
enum class RateAppResult {
    /** The user went on to rate the app in the store. */
    RATED_IN_STORE,
    /** The user sent feedback after a low rating. */
    FEEDBACK_SENT,
    /** Closed without rating in the store or sending feedback. */
    DISMISSED,
}
