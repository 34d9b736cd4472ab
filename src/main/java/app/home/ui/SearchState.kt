package app.home.ui

import revive.app.core.data.local.entity.motion.MotionEntity

/**
 * What the Search screen shows: the text in the field, the user's recent queries, the newest
 * motions (shown while nothing has been searched) and, once a query is submitted, the motions it
 * found ([results] is null until then).
 */
data class SearchState(
    val query: String = "",
    val recentSearches: List<String> = emptyList(),
    val latestMotions: List<MotionEntity> = emptyList(),
    val submittedQuery: String? = null,
    val results: List<MotionEntity>? = null,
    val isSearching: Boolean = false,
)
