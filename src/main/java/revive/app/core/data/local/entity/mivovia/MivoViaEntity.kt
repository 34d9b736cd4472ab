package revive.app.core.data.local.entity.mivovia

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One made AI video (table `ai_video`), keyed by its input [imageUrl]; several rows share the
 * [aiVideoId] of their generation.
 */
@Entity(tableName = "ai_video")
data class MivoViaEntity(
    @PrimaryKey @ColumnInfo(name = "image_url") val imageUrl: String,
    @ColumnInfo(name = "video_url") val videoUrl: String,
    @ColumnInfo(name = "resolution") val resolution: String,
    @ColumnInfo(name = "ai_video_id") val aiVideoId: String
)
