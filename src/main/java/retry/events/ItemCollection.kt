package retry.events

/** A collection's items as their image URLs, in order. */
data class ItemCollection(val items: List<String>)
