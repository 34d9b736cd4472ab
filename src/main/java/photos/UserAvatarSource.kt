package photos

import app.handlers.CompositeHandler
import revive.app.core.data.local.entity.RecentlyUsedPhotoEntity

/**
 * The user's own photos: the ones picked earlier for animations (`recently_used_photos`, read
 * through [dao]), the most recently used first. The first of them is the user's avatar.
 */
class UserAvatarSource(private val dao: SettingsDao) {

    @Suppress("UNCHECKED_CAST")
    suspend fun photos(): List<RecentlyUsedPhotoEntity> =
        CompositeHandler(dao, RECENTLY_USED_PHOTOS).getRecentlyUsedPhotos() as List<RecentlyUsedPhotoEntity>

    private companion object {
        /** The CompositeHandler kind that runs the recently-used-photos query. */
        const val RECENTLY_USED_PHOTOS = 15
    }
}
