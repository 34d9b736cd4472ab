package billing

import app.flow.retry.SubscriptionManager

/** Whether the user has a paid subscription (the pro check callers use). */
fun SubscriptionManager.isPremium(): Boolean = state.value.isPro
