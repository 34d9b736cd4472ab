package revive.app.core.data.local.entity.postcard

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One postcard request and how far the backend has got with it (table `postcard_status`).
 * [timeToWaitMs] is the backend's last estimate of the remaining processing time, counted from
 * [processingStartMs]; [reason] and [message] are set only when [status] is FAILED. [isSeen]
 * turns true once the user opened the finished postcards, which hides the generation banner.
 */
@Entity(tableName = "postcard_status")
data class PostcardStatusEntity(
    @PrimaryKey
    @ColumnInfo(name = "postcard_id")
    val postcardId: String,
    @ColumnInfo(name = "is_seen")
    val isSeen: Boolean,
    @ColumnInfo(name = "status")
    val status: PostcardProcessingStatus,
    @ColumnInfo(name = "time_to_wait_ms")
    val timeToWaitMs: Long,
    @ColumnInfo(name = "processing_start_ms")
    val processingStartMs: Long,
    @ColumnInfo(name = "reason")
    val reason: String?,
    @ColumnInfo(name = "message")
    val message: String?,
    @ColumnInfo(name = "style_id")
    val styleId: String,
    @ColumnInfo(name = "style_title")
    val styleTitle: String,
)

/** The `status` column of [PostcardStatusEntity], stored by name. */
enum class PostcardProcessingStatus {
    PROCESSING,
    COMPLETED,
    FAILED
}
