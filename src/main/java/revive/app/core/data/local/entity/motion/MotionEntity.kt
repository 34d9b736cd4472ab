package revive.app.core.data.local.entity.motion

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * One motion (table `motion`): a short animation the user can apply to a photo, with its preview
 * image, animated preview and video, its title and subtitle, when it was published (epoch
 * milliseconds) and its size in pixels. Favourites (rows of
 * `favourite_motion`) point at it by [id].
 */
@Entity(tableName = "motion", indices = [Index(value = ["id"])])
data class MotionEntity(
    @PrimaryKey
    @ColumnInfo(name = "id")
    val id: Long,
    @ColumnInfo(name = "video_id")
    val videoId: String,
    @ColumnInfo(name = "audience")
    val audience: Int,
    @ColumnInfo(name = "preview_url")
    val previewUrl: String,
    @ColumnInfo(name = "animated_preview_url")
    val animatedPreviewUrl: String,
    @ColumnInfo(name = "video_url")
    val videoUrl: String,
    @ColumnInfo(name = "title")
    val title: String,
    @ColumnInfo(name = "subtitle")
    val subtitle: String,
    @ColumnInfo(name = "published_at")
    val publishedAt: Long,
    @ColumnInfo(name = "height")
    val height: Int,
    @ColumnInfo(name = "width")
    val width: Int,
)
