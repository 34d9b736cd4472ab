package offerstate

/** The subscription screen's state under the name the screen reads it by: the one [paywall.PaywallState]. */
typealias OfferState = paywall.PaywallState

/** One preview of the post-onboarding offer: its [videoUrl] and the [imageUrl] shown until it plays. */
data class PreviewItem(val videoUrl: String, val imageUrl: String)
