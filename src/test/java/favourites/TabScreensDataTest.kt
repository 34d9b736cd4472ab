/*
 * Exercises the motion and recent-search DAOs on a fresh database, then FavouritesViewModel and
 * SearchViewModel over those DAOs. Rows are inserted with raw SQL and flows are read with first().
 * View-model state updates asynchronously, so it is polled through awaitValue.
 */
package favourites

import analytics.AnalyticsTracker
import android.os.Looper
import app.analytics.AnalyticsModule
import app.events.ExternalEventSender
import coroutines.AppDispatchers
import coroutines.CoroutineScopeProvider
import app.home.ui.SearchEvent
import app.home.ui.SearchViewModel
import database.DatabaseBuilder
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import revive.app.core.data.local.ReviveDatabase
import revive.app.core.data.local.entity.RecentSearchEntity

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TabScreensDataTest {
    private val database: ReviveDatabase = DatabaseBuilder.build(RuntimeEnvironment.getApplication())

    @After
    fun close() = database.close()

    /**
     * Fills all eleven motion columns by position. publishedAt goes in the ninth column, which
     * observeLatest is expected to sort by.
     */
    private fun insertMotion(id: Long, title: String, publishedAt: Long) {
        database.openHelper.writableDatabase.execSQL(
            "INSERT INTO motion VALUES ($id, 'v$id', 0, 'p$id', 'a$id', 'u$id', '$title', 'sub', $publishedAt, 10, 20)"
        )
    }

    /**
     * Polls read up to 200 times, idling the main looper and sleeping 10 ms between tries, so it
     * waits about two seconds. It returns the last value read rather than failing, so the caller's
     * assertEquals shows what was actually found.
     */
    private fun <T> awaitValue(read: () -> T, expected: T): T {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (read() == expected) return expected
            Thread.sleep(10)
        }
        return read()
    }

    @Test
    fun daosReadFavouritesSearchAndRecentQueries() = runBlocking {
        insertMotion(1, "Dance", 100)
        insertMotion(2, "Smile", 200)
        database.openHelper.writableDatabase.execSQL("INSERT INTO favourite_motion (motion_id) VALUES (2)")
        // Motion 2 is favourited first, yet the expected order below is 1 then 2, so the list does
        // not follow insertion order.
        database.openHelper.writableDatabase.execSQL("INSERT INTO favourite_motion (motion_id) VALUES (1)")
        val motions = database.motionDao()
        assertEquals(listOf(1L, 2L), motions.observeFavourites().first().map { it.id })
        motions.removeFavourite(1)
        assertEquals(listOf(2L), motions.observeFavourites().first().map { it.id })
        // A substring of the title matches, so mil finds Smile but not Dance.
        assertEquals(listOf("Smile"), motions.search("mil", 10).map { it.title })
        // The newest publishedAt comes first, so 200 comes before 100.
        assertEquals(listOf(2L, 1L), motions.observeLatest(10).first().map { it.id })

        val recent = database.recentSearchesDao()
        recent.upsert(RecentSearchEntity("a", 1))
        recent.upsert(RecentSearchEntity("b", 2))
        // Upserting a again replaces its row with timestamp 3, so a leads b (timestamp 2) instead
        // of appearing twice.
        recent.upsert(RecentSearchEntity("a", 3))
        assertEquals(listOf("a", "b"), recent.observeRecent(10).first().map { it.query })
        recent.delete("a")
        assertEquals(listOf("b"), recent.observeRecent(10).first().map { it.query })
        recent.clear()
        assertEquals(emptyList<String>(), recent.observeRecent(10).first().map { it.query })
    }

    @Test
    fun viewModelsLoadAndAct() {
        insertMotion(1, "Dance", 100)
        database.openHelper.writableDatabase.execSQL("INSERT INTO favourite_motion (motion_id) VALUES (1)")
        val favourites = FavouritesViewModel(database.motionDao())
        assertEquals(listOf(1L), awaitValue({ favourites.uiState.value.motions.map { it.id } }, listOf(1L)))
        // The event carries the motion taken from the current state.
        favourites.onEvent(FavouritesEvent.RemoveClicked(favourites.uiState.value.motions.first()))
        assertEquals(emptyList<Long>(), awaitValue({ favourites.uiState.value.motions.map { it.id } }, emptyList()))

        val dispatchers = AppDispatchers()
        val tracker = AnalyticsTracker(
            AnalyticsModule(RuntimeEnvironment.getApplication(), ExternalEventSender(dispatchers), CoroutineScopeProvider(dispatchers), dispatchers)
        )
        val search = SearchViewModel(database.motionDao(), database.recentSearchesDao(), tracker)
        search.onEvent(SearchEvent.QueryChanged("dan"))
        // Submit both runs the search and records dan as a recent query, and the next two waits
        // check each of these.
        search.onEvent(SearchEvent.Submit)
        assertEquals(listOf("Dance"), awaitValue({ search.uiState.value.results?.map { it.title } }, listOf("Dance")))
        assertEquals(listOf("dan"), awaitValue({ search.uiState.value.recentSearches }, listOf("dan")))
    }
}
