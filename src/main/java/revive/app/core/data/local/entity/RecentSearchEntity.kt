package revive.app.core.data.local.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One query the user searched for (table `recent_searches`), keyed by its text, with the epoch
 * milliseconds of the last time it was searched; searching it again only moves [timestamp].
 */
@Entity(tableName = "recent_searches")
data class RecentSearchEntity(
    @PrimaryKey
    @ColumnInfo(name = "query")
    val query: String,
    @ColumnInfo(name = "timestamp")
    val timestamp: Long,
)
