/*
 * One stored event with its type key, time text and optional parameters.
 */
package app.database

data class EventDb(
    val rowId: String?,
    val eventTypeKey: String,
    val occurred: String,
    val params: List<ParameterDb>?
)
