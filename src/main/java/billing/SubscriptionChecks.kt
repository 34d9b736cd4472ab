package billing

import app.flow.retry.SubscriptionManager
import app.flow.retry.SubscriptionStatus

/** Whether the user has a paid subscription (the pro check callers use). */
fun SubscriptionManager.isPremium(): Boolean = state.value.isPro

/** The pro check on a subscription status, under the name the blocker screen's view model calls. */
object SerializerLookup {
    fun isPro(status: SubscriptionStatus): Boolean = status.isPro
}
