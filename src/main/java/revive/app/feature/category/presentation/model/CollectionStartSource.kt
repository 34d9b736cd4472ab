package revive.app.feature.category.presentation.model

/**
 * Where the category screen was opened from, with the collection it shows. Travels in the route as
 * text ([toRouteString]/[fromRouteString]): "deeplink:<id>" or "collection:<id>".
 */
sealed class CollectionStartSource(val collectionId: Long) {
    /** A collection deep link (push or link) with the collection's id. */
    data class Deeplink(val id: Long) : CollectionStartSource(id)

    /** A collection opened from inside the app (a collection row or a similar-content link). */
    data class Collection(val id: Long) : CollectionStartSource(id)

    /** The analytics name of the source. */
    val analyticsName: String
        get() = when (this) {
            is Deeplink -> "deeplink"
            is Collection -> "collection"
        }

    fun toRouteString(): String = "$analyticsName:$collectionId"

    companion object {
        /** Reads the text [toRouteString] wrote; anything else throws IllegalArgumentException. */
        fun fromRouteString(value: String): CollectionStartSource {
            val kind = value.substringBefore(':')
            val id = value.substringAfter(':', "").toLongOrNull()
                ?: throw IllegalArgumentException("Not a collection start source: $value")
            return when (kind) {
                "deeplink" -> Deeplink(id)
                "collection" -> Collection(id)
                else -> throw IllegalArgumentException("Not a collection start source: $value")
            }
        }
    }
}
