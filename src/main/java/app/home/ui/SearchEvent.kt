package app.home.ui

import mvi.UiEvent
import revive.app.core.data.local.entity.motion.MotionEntity

/** What the user does on the Search screen. */
sealed interface SearchEvent : UiEvent {
    data class QueryChanged(val text: String) : SearchEvent

    /** The user tapped into the query field (logged as `search_query_field_tap`). */
    data object QueryFieldTapped : SearchEvent

    /** Search for the text in the field. */
    data object Submit : SearchEvent

    data object ClearQuery : SearchEvent

    data class RecentSearchClicked(val query: String) : SearchEvent

    data class RecentSearchRemoved(val query: String) : SearchEvent

    data object ClearRecentSearches : SearchEvent

    data class MotionClicked(val motion: MotionEntity) : SearchEvent
}

/** What the Search screen asks its host to do. */
sealed interface SearchEffect {
    /** Open [motionId], found for [searchQuery] (null when it came from the newest motions). */
    data class OpenMotion(val motionId: Long, val searchQuery: String?) : SearchEffect
}
