package revive.app.core.data.local

import androidx.room.Dao
import androidx.room.Query
import kotlinx.coroutines.flow.Flow
import revive.app.core.data.local.entity.motion.MotionEntity

/**
 * The motions kept on the device (`motion`) and the user's favourites among them
 * (`favourite_motion`, which holds only motion ids). The Favourites and Search screens read it.
 */
@Dao
interface MotionDao {

    /** The favourite motions, the most recently added first; emits again on every change. */
    @Query(
        "SELECT motion.* FROM favourite_motion INNER JOIN motion ON motion.id = favourite_motion.motion_id " +
            "ORDER BY favourite_motion.record_id DESC"
    )
    fun observeFavourites(): Flow<List<MotionEntity>>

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
