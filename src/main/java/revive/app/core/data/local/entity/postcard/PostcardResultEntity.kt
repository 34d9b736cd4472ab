package revive.app.core.data.local.entity.postcard

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A finished postcard request (table `postcard_result`): its style and the moment, in epoch
 * milliseconds, after which the backend no longer keeps the files. Its images are the
 * [PostcardEntity] rows with the same [postcardId].
 */
@Entity(tableName = "postcard_result")
data class PostcardResultEntity(
    @PrimaryKey
    @ColumnInfo(name = "postcard_id")
    val postcardId: String,
    @ColumnInfo(name = "style_id")
    val styleId: String,
    @ColumnInfo(name = "style_title")
    val styleTitle: String,
    @ColumnInfo(name = "expiration_timestamp")
    val expirationTimestamp: Long,
)
