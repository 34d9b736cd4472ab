package revive.app.core.data.local

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow
import revive.app.core.data.local.entity.mivovia.MivoViaEntity
import revive.app.core.data.local.entity.mivovia.MivoViaResultEntity
import revive.app.core.data.local.entity.mivovia.MivoViaStatusEntity

/**
 * The AI-video ("MivoVia") tables: generation states (`ai_video_status`), finished results
 * (`ai_video_result`) and their videos (`ai_video`). Room's processor does not run in this
 * build; [MivoViaDao_Impl] is written the way it would generate it.
 */
@Dao
interface MivoViaDao {

    /** Every stored generation, oldest first; emits again whenever `ai_video_status` changes. */
    @Query("SELECT * FROM ai_video_status ORDER BY processing_start_ms")
    fun observeStatuses(): Flow<List<MivoViaStatusEntity>>

    /** Every stored video; emits again whenever `ai_video` changes. */
    @Query("SELECT * FROM ai_video")
    fun observeVideos(): Flow<List<MivoViaEntity>>

    @Query("SELECT * FROM ai_video_status WHERE ai_video_id IN (:ids)")
    suspend fun getStatuses(ids: List<String>): List<MivoViaStatusEntity>

    /** Writes a status the backend reported; returns the number of rows changed (0 or 1). */
    @Query(
        "UPDATE ai_video_status SET status = :status, reason = :reason, message = :message, " +
            "time_to_wait_ms = :timeToWaitMs WHERE ai_video_id = :id"
    )
    suspend fun updateStatus(id: String, status: String, reason: String?, message: String?, timeToWaitMs: Long): Int

    /** Stores a generation just started (or replaces the row of the same id). */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertStatus(status: MivoViaStatusEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertResult(result: MivoViaResultEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertVideos(videos: List<MivoViaEntity>)

    @Query("DELETE FROM ai_video_status WHERE ai_video_id = :id")
    suspend fun deleteStatus(id: String): Int

    /** Deletes every generation that is no longer running (finished or failed). */
    @Query("DELETE FROM ai_video_status WHERE status != :inProgress")
    suspend fun deleteFinishedStatuses(inProgress: String): Int

    /** Marks seen the generations that made any of the videos at [videoUrls]. */
    @Query(
        "UPDATE ai_video_status SET is_seen = 1 WHERE ai_video_id IN " +
            "(SELECT ai_video_id FROM ai_video WHERE video_url IN (:videoUrls))"
    )
    suspend fun markSeenByVideoUrls(videoUrls: List<String>): Int

    /** Ids of the results the backend no longer keeps at [now] (epoch ms). */
    @Query("SELECT ai_video_id FROM ai_video_result WHERE expiration_timestamp < :now")
    suspend fun getExpiredResultIds(now: Long): List<String>

    @Query("DELETE FROM ai_video WHERE ai_video_id IN (:ids)")
    suspend fun deleteVideos(ids: List<String>): Int

    @Query("DELETE FROM ai_video_result WHERE ai_video_id IN (:ids)")
    suspend fun deleteResults(ids: List<String>): Int

    @Query("DELETE FROM ai_video_status WHERE ai_video_id IN (:ids)")
    suspend fun deleteStatuses(ids: List<String>): Int
}
