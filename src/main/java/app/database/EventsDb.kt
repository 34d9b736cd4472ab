/*
 * Groups one device's events with an optional external user ID.
 */
package app.database

data class EventsDb(
    val deviceId: String,
    val externalUserId: String?,
    val eventList: List<EventDb>
)
