package revive.app.core.data.local

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow
import revive.app.core.data.local.entity.motion.MotionEntity

/**
 * The motions kept on the device (`motion`) and the user's favourites among them
 * (`favourite_motion`, which holds only motion ids). The home collections' repository stores the
 * motions the backend serves and the favourites Home marks; the Favourites and Search screens read it.
 */
@Dao
interface MotionDao {

    /** The favourite motions, the most recently added first; emits again on every change. */
    @Query(
        "SELECT motion.* FROM favourite_motion INNER JOIN motion ON motion.id = favourite_motion.motion_id " +
            "ORDER BY favourite_motion.record_id DESC"
    )
    fun observeFavourites(): Flow<List<MotionEntity>>

    /** The ids of the favourite motions; emits again on every change. */
    @Query("SELECT motion_id FROM favourite_motion")
    fun observeFavouriteIds(): Flow<List<Long>>

    /** Marks [motionId] as favourite (once). */
    @Query(
        "INSERT INTO favourite_motion (motion_id) SELECT :motionId " +
            "WHERE NOT EXISTS (SELECT 1 FROM favourite_motion WHERE motion_id = :motionId)"
    )
    suspend fun addFavourite(motionId: Long)

    /** Stores [motions] (a row of the same id is replaced). */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertMotions(motions: List<MotionEntity>)

    @Query("DELETE FROM favourite_motion WHERE motion_id = :motionId")
    suspend fun removeFavourite(motionId: Long)

    /**
     * Motions whose title or subtitle contains [query] (case-insensitive for ASCII letters), the
     * newest first, at most [limit].
     */
    @Query(
        "SELECT * FROM motion WHERE title LIKE '%' || :query || '%' OR subtitle LIKE '%' || :query || '%' " +
            "ORDER BY published_at DESC LIMIT :limit"
    )
    suspend fun search(query: String, limit: Int): List<MotionEntity>

    /** The newest [limit] motions; emits again whenever `motion` changes. */
    @Query("SELECT * FROM motion ORDER BY published_at DESC LIMIT :limit")
    fun observeLatest(limit: Int): Flow<List<MotionEntity>>
}
