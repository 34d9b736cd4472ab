package revive.app.feature.carousel.presentation.model

/**
 * What the carousel screen opens on. Travels in the route as text ([toRouteString] /
 * [fromRouteString]): "motion:<id>", "motion:<id>:<collection id>" or "deeplink:<id>:<link>".
 */
sealed class DisplayStrategy {
    /** The motion the carousel centres first. */
    abstract val motionId: Long

    /** A motion tapped inside the app (Home, Category, Search or Favourites), in collection [collectionId] when known. */
    data class DisplayMotion(override val motionId: Long, val collectionId: Long? = null) : DisplayStrategy()

    /** A motion link (push or app link) [link] naming motion [id]. */
    data class DisplayFromDeeplink(val link: String, val id: Long) : DisplayStrategy() {
        override val motionId: Long get() = id
    }

    /** The analytics name of the strategy. */
    val analyticsName: String
        get() = when (this) {
            is DisplayMotion -> "motion"
            is DisplayFromDeeplink -> "deeplink"
        }

    fun toRouteString(): String = when (this) {
        is DisplayMotion -> "motion:$motionId" + (collectionId?.let { ":$it" } ?: "")
        is DisplayFromDeeplink -> "deeplink:$id:$link"
    }

    companion object {
        /** Reads the text [toRouteString] wrote; anything else throws IllegalArgumentException. */
        fun fromRouteString(value: String): DisplayStrategy {
            val parts = value.split(':', limit = 3)
            val id = parts.getOrNull(1)?.toLongOrNull()
                ?: throw IllegalArgumentException("Not a display strategy: $value")
            return when {
                parts[0] == "motion" && parts.size == 2 -> DisplayMotion(id)
                parts[0] == "motion" && parts.size == 3 && parts[2].toLongOrNull() != null -> DisplayMotion(id, parts[2].toLong())
                parts[0] == "deeplink" && parts.size == 3 -> DisplayFromDeeplink(parts[2], id)
                else -> throw IllegalArgumentException("Not a display strategy: $value")
            }
        }
    }
}
