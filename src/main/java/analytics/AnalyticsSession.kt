package analytics

import java.util.UUID

/**
 * The analytics session: one per tracker, so one per process run. Every event that carries a
 * "session_id" takes [id]; [sessionId] is the same value under the name other callers read.
 */
class AnalyticsSession(val id: String = UUID.randomUUID().toString()) {
    val sessionId: String
        get() = id
}
