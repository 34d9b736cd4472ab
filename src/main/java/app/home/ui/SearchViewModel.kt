/*
 * Turns SearchEvents into SearchState. Two collectors started at construction keep the recent
 * queries and the newest motions current. A submit trims the text, stores it as a recent search
 * and runs the motion search in one job. Only the latest search job is kept: a new search or
 * ClearQuery cancels the previous one, so an earlier search stops at its next suspension point
 * instead of writing its results over a newer query's.
 */
package app.home.ui

import analytics.AnalyticsTracker
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import q7.BaseViewModel
import revive.app.core.data.local.MotionDao
import revive.app.core.data.local.RecentSearchesDao
import revive.app.core.data.local.entity.RecentSearchEntity

/**
 * The Search tab: searches the motions kept on the device by title and subtitle, remembers the
 * queries in `recent_searches`, and shows the newest motions until something is searched.
 */
class SearchViewModel(
    private val motionDao: MotionDao,
    private val recentSearchesDao: RecentSearchesDao,
    private val analytics: AnalyticsTracker,
) : BaseViewModel<SearchState, SearchEvent, SearchEffect>(SearchState()) {

    /**
     * The running search, kept so the next search or ClearQuery can cancel it; null until the
     * first search.
     */
    private var searchJob: Job? = null

    init {
        viewModelScope.launch {
            recentSearchesDao.observeRecent(RECENT_LIMIT).collect { rows ->
                setState { copy(recentSearches = rows.map { it.query }) }
            }
        }
        viewModelScope.launch {
            motionDao.observeLatest(LATEST_LIMIT).collect { motions ->
                setState { copy(latestMotions = motions) }
            }
        }
    }

    override suspend fun handleEvent(event: SearchEvent) {
        when (event) {
            is SearchEvent.QueryChanged -> setState { copy(query = event.text) }
            SearchEvent.QueryFieldTapped -> analytics.logEvent("search_query_field_tap", false)
            // Searches the text currently held in the state, since Submit carries none.
            SearchEvent.Submit -> search(uiState.value.query)
            SearchEvent.ClearQuery -> {
                searchJob?.cancel()
                // submittedQuery is reset too, so a motion clicked after clearing is opened with a
                // null query.
                setState { copy(query = "", submittedQuery = null, results = null, isSearching = false) }
            }
            is SearchEvent.RecentSearchClicked -> {
                // The clicked query goes into the field first, so the field shows what the results
                // are for.
                setState { copy(query = event.query) }
                search(event.query)
            }
            is SearchEvent.RecentSearchRemoved -> recentSearchesDao.delete(event.query)
            SearchEvent.ClearRecentSearches -> recentSearchesDao.clear()
            is SearchEvent.MotionClicked -> {
                // The last submitted query rather than the field text: editing the field after a
                // search does not change what is passed on.
                val query = uiState.value.submittedQuery
                sendEffect { SearchEffect.OpenMotion(event.motion.id, query) }
            }
        }
    }

    /** A blank query does nothing; any other is stored as a recent search and run. */
    private fun search(text: String) {
        val query = text.trim()
        // For example, "   " trims to empty and returns here, leaving any running search and its
        // results untouched.
        if (query.isEmpty()) return
        searchJob?.cancel()
        setState { copy(submittedQuery = query, isSearching = true) }
        searchJob = viewModelScope.launch {
            // Stored before the search runs, so the recent list, fed by the collector in init,
            // shows it even while results are pending.
            recentSearchesDao.upsert(RecentSearchEntity(query, System.currentTimeMillis()))
            val found = motionDao.search(query, RESULT_LIMIT)
            setState { copy(results = found, isSearching = false) }
        }
    }

    private companion object {
        const val RECENT_LIMIT = 10
        const val LATEST_LIMIT = 10
        const val RESULT_LIMIT = 50
    }
}
