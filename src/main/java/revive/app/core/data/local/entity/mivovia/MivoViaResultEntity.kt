package revive.app.core.data.local.entity.mivovia

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A finished AI-video generation (table `ai_video_result`); its videos are the `ai_video` rows
 * with the same id. The backend keeps the videos until [expirationTimestamp] (epoch ms), after
 * which the outdated-results clean-up deletes the rows.
 */
@Entity(tableName = "ai_video_result")
data class MivoViaResultEntity(
    @PrimaryKey @ColumnInfo(name = "ai_video_id") val id: String,
    @ColumnInfo(name = "style_id") val styleId: String,
    @ColumnInfo(name = "style_title") val styleTitle: String,
    @ColumnInfo(name = "expiration_timestamp") val expirationTimestamp: Long
)
