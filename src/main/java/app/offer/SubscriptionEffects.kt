package app.offer

import revive.app.feature.subscription.presentation.SubscriptionResult

/** What the subscription view model asks its screen to do. */
sealed interface SubscriptionEffect {
    /** Leave the paywall, returning [result] to the opener when there is one. */
    data class NavigateBack(val result: SubscriptionResult?) : SubscriptionEffect

    /** The user is pro: the onboarding that opened the paywall carries on. */
    object ContinueOnboarding : SubscriptionEffect

    /** The store ended the purchase of [productId] unpaid (cancelled, failed or pending): tell the user. */
    data class PurchaseNotCompleted(val productId: String?) : SubscriptionEffect
}

fun navigateBack(): SubscriptionEffect = SubscriptionEffect.NavigateBack(null)

fun navigateBack(result: SubscriptionResult): SubscriptionEffect = SubscriptionEffect.NavigateBack(result)

fun continueOnboarding(): SubscriptionEffect = SubscriptionEffect.ContinueOnboarding
