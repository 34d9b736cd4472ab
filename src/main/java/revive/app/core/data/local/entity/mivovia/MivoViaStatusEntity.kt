package revive.app.core.data.local.entity.mivovia

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One AI-video generation (table `ai_video_status`, created by migration 14). [status] is
 * [STATUS_IN_PROGRESS], [STATUS_SUCCESS] or [STATUS_ERROR]; [reason] and [message] are set for an
 * error; [isSeen] turns true once the user has opened the result.
 */
@Entity(tableName = "ai_video_status")
data class MivoViaStatusEntity(
    @PrimaryKey @ColumnInfo(name = "ai_video_id") val id: String,
    @ColumnInfo(name = "is_seen") val isSeen: Boolean,
    @ColumnInfo(name = "status") val status: String,
    @ColumnInfo(name = "time_to_wait_ms") val timeToWaitMs: Long,
    @ColumnInfo(name = "processing_time_ms") val processingTimeMs: Long,
    @ColumnInfo(name = "processing_start_ms") val processingStartMs: Long,
    @ColumnInfo(name = "reason") val reason: String?,
    @ColumnInfo(name = "message") val message: String?,
    @ColumnInfo(name = "style_id") val styleId: String,
    @ColumnInfo(name = "style_title") val styleTitle: String,
    @ColumnInfo(name = "style_preview") val stylePreview: String?
) {
    companion object {
        const val STATUS_IN_PROGRESS = "IN_PROGRESS"
        const val STATUS_SUCCESS = "SUCCESS"
        const val STATUS_ERROR = "ERROR"
    }
}
