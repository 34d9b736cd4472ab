package offerstate

/** The subscription screen's state under the name the screen reads it by: the one [paywall.PaywallState]. */
typealias OfferState = paywall.PaywallState
