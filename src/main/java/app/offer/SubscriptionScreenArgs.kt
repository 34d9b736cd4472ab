/*
 * Pairs the destination a subscription screen was opened from with an optional payload.
 */
package app.offer

import revive.app.feature.subscription.presentation.model.SubscriptionScreenPayload

data class SubscriptionScreenArgs(
    val source: Destination,
    val payload: SubscriptionScreenPayload?
)
