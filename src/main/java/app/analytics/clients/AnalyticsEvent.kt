package app.analytics.clients

/** One event as a client received it: its name and parameters, and when (epoch ms). */
data class AnalyticsEvent(val name: String, val params: Map<String, Any?>, val timeMillis: Long = System.currentTimeMillis())
