/*
 * Runs a Room query on dao.db and turns each cursor row into a RecentlyUsedPhotoEntity, finding
 * the five columns by name; photo_source is the only column read as nullable. The cursor is closed
 * and the query released in the finally block, so both happen whether the rows map or a step
 * throws.
 */
package photos

import androidx.room.RoomSQLiteQuery
import revive.app.core.data.local.entity.RecentlyUsedPhotoEntity
import java.util.concurrent.Callable

/**
 * Runs a `recently_used_photos` query of [dao] and maps its rows; the query is released
 * afterwards. [kind] 0 reads the rows as [RecentlyUsedPhotoEntity].
 */
class PhotoQueryCallable(
    private val dao: SettingsDao,
    private val query: RoomSQLiteQuery,
    @JvmField val kind: Int,
) : Callable<List<RecentlyUsedPhotoEntity>> {

    override fun call(): List<RecentlyUsedPhotoEntity> {
        val cursor = dao.db.query(query, null)
        try {
            // If a column is missing, getColumnIndexOrThrow throws before any row is read, and the
            // finally block still cleans up.
            val id = cursor.getColumnIndexOrThrow("id")
            val filePath = cursor.getColumnIndexOrThrow("file_path")
            val usedAt = cursor.getColumnIndexOrThrow("used_at")
            val photoSource = cursor.getColumnIndexOrThrow("photo_source")
            val originalUri = cursor.getColumnIndexOrThrow("original_uri")
            val rows = ArrayList<RecentlyUsedPhotoEntity>(cursor.count)
            // The cursor starts before its first row, so an empty result skips the loop and
            // returns an empty list.
            while (cursor.moveToNext()) {
                rows.add(
                    RecentlyUsedPhotoEntity(
                        cursor.getString(id),
                        cursor.getString(filePath),
                        cursor.getLong(usedAt),
                        if (cursor.isNull(photoSource)) null else cursor.getString(photoSource),
                        cursor.getString(originalUri),
                    )
                )
            }
            return rows
        } finally {
            cursor.close()
            // Room pools its RoomSQLiteQuery objects, and release() hands this one back to that
            // pool, so the same query cannot be called twice.
            query.release()
        }
    }
}
