package revive.app.core.data.local.entity

/**
 * One row of `recently_used_photos`: a photo the user picked, keyed by its original uri.
 */
data class RecentlyUsedPhotoEntity(
    val id: String,
    val filePath: String,
    val usedAt: Long,
    val photoSource: String?,
    val originalUri: String,
)
