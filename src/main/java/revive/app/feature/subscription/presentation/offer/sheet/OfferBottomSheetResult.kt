package revive.app.feature.subscription.presentation.offer.sheet

/**
 * What the offer bottom sheet (OfferBottomSheetDestination) ends with, for the screen that opened
 * it (Home reads it as its offer result).
 */
enum class OfferBottomSheetResult {
    /** The user took the offer. */
    ACCEPTED,
    /** Closed without taking the offer. */
    DISMISSED,
}
