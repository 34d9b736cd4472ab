package revive.app.core.data.local

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow
import revive.app.core.data.local.entity.postcard.PostcardEntity
import revive.app.core.data.local.entity.postcard.PostcardProcessingStatus
import revive.app.core.data.local.entity.postcard.PostcardResultEntity
import revive.app.core.data.local.entity.postcard.PostcardStatusEntity

/**
 * The postcard requests (`postcard_status`), their finished results (`postcard_result`) and the
 * generated postcards (`postcard`). PostcardsRepository is its only user.
 */
@Dao
interface PostcardsDao {

    /** Requests in [status], oldest first; emits again whenever `postcard_status` changes. */
    @Query("SELECT * FROM postcard_status WHERE status = :status ORDER BY processing_start_ms ASC")
    fun observeStatuses(status: PostcardProcessingStatus): Flow<List<PostcardStatusEntity>>

    /** The newest request the user has not opened yet, or null; re-emits on every change. */
    @Query("SELECT * FROM postcard_status WHERE is_seen = 0 ORDER BY processing_start_ms DESC LIMIT 1")
    fun observeLatestUnseenStatus(): Flow<PostcardStatusEntity?>

    @Query("SELECT * FROM postcard_status WHERE postcard_id = :postcardId")
    suspend fun getStatus(postcardId: String): PostcardStatusEntity?

    @Query("SELECT * FROM postcard_result WHERE postcard_id = :postcardId")
    suspend fun getResult(postcardId: String): PostcardResultEntity?

    @Query("SELECT * FROM postcard WHERE postcard_id = :postcardId")
    suspend fun getPostcards(postcardId: String): List<PostcardEntity>

    /** Ids of results whose expiration time is at or before [nowMs]. */
    @Query("SELECT postcard_id FROM postcard_result WHERE expiration_timestamp <= :nowMs")
    suspend fun getExpiredResultIds(nowMs: Long): List<String>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertStatus(status: PostcardStatusEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertResult(result: PostcardResultEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertPostcards(postcards: List<PostcardEntity>)

    @Query("UPDATE postcard_status SET is_seen = 1 WHERE postcard_id IN (:postcardIds)")
    suspend fun markAsSeen(postcardIds: List<String>)

    @Query("DELETE FROM postcard_status WHERE postcard_id IN (:postcardIds)")
    suspend fun deleteStatuses(postcardIds: List<String>)

    @Query("DELETE FROM postcard_result WHERE postcard_id IN (:postcardIds)")
    suspend fun deleteResults(postcardIds: List<String>)

    @Query("DELETE FROM postcard WHERE postcard_id IN (:postcardIds)")
    suspend fun deletePostcards(postcardIds: List<String>)
}
