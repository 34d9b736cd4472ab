package app.billing

/**
 * Outcome of a tracked in-app purchase, emitted by [PurchaseManager.purchaseEvents].
 */
sealed interface PurchaseEvent {

    /** The purchase is not paid for, or acknowledging or consuming it failed. */
    data object Failed : PurchaseEvent

    /** The purchase of [productId] was acknowledged and consumed. */
    data class Purchased(val purchaseToken: String, val productId: String) : PurchaseEvent
}
