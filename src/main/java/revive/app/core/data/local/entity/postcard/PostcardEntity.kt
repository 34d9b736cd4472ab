package revive.app.core.data.local.entity.postcard

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One generated postcard of a finished request (table `postcard`, keyed by [imageUrl]): its still
 * image, its animated video and the resolution the backend reports for them.
 */
@Entity(tableName = "postcard")
data class PostcardEntity(
    @PrimaryKey
    @ColumnInfo(name = "image_url")
    val imageUrl: String,
    @ColumnInfo(name = "video_url")
    val videoUrl: String,
    @ColumnInfo(name = "resolution")
    val resolution: String,
    @ColumnInfo(name = "postcard_id")
    val postcardId: String,
)
