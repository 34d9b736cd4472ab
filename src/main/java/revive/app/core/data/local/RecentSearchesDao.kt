package revive.app.core.data.local

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow
import revive.app.core.data.local.entity.RecentSearchEntity

/**
 * The user's recent search queries (`recent_searches`). The Search screen lists, adds and removes
 * them.
 */
@Dao
interface RecentSearchesDao {

    /** The [limit] most recent queries, newest first; emits again on every change. */
    @Query("SELECT * FROM recent_searches ORDER BY timestamp DESC LIMIT :limit")
    fun observeRecent(limit: Int): Flow<List<RecentSearchEntity>>

    /** Adds the query, or moves an existing one to [RecentSearchEntity.timestamp]. */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsert(search: RecentSearchEntity)

    @Query("DELETE FROM recent_searches WHERE `query` = :query")
    suspend fun delete(query: String)

    @Query("DELETE FROM recent_searches")
    suspend fun clear()
}
