package photos

import androidx.room.CoroutinesRoom
import app.handlers.CompositeHandler
import java.util.concurrent.Callable
import revive.app.core.data.local.entity.RecentlyUsedPhotoEntity

/**
 * The user's own photos: the ones picked earlier for animations (`recently_used_photos`, read
 * through [dao]), the most recently used first. The first of them is the user's avatar.
 */
class UserAvatarSource(private val dao: SettingsDao) {

    @Suppress("UNCHECKED_CAST")
    suspend fun photos(): List<RecentlyUsedPhotoEntity> =
        CompositeHandler(dao, RECENTLY_USED_PHOTOS).getRecentlyUsedPhotos() as List<RecentlyUsedPhotoEntity>

    /** Keeps the photo picked at [originalUri] (its copy at [filePath]) as used now, under [id]. */
    suspend fun markUsed(id: String, originalUri: String, filePath: String) {
        CoroutinesRoom.execute(dao.db, true, Callable {
            dao.db.openHelper.writableDatabase.execSQL(
                "INSERT OR REPLACE INTO recently_used_photos (id, file_path, used_at, photo_source, original_uri) VALUES (?, ?, ?, NULL, ?)",
                arrayOf<Any>(id, filePath, System.currentTimeMillis(), originalUri),
            )
        })
    }

    private companion object {
        /** The CompositeHandler kind that runs the recently-used-photos query. */
        const val RECENTLY_USED_PHOTOS = 15
    }
}
