package billing

import app.flow.retry.SubscriptionManager

/** [isPremium] under the name the AI-video gallery calls. */
fun SubscriptionManager.hasPremium(): Boolean = isPremium()
