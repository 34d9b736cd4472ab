package app.generation

import revive.app.core.data.local.entity.RecentlyUsedPhotoEntity

/**
 * The Profile screen: the user's photos, newest first (the first is the avatar), and the one the
 * user opened large, by its original uri.
 */
data class ProfileState(
    val isLoading: Boolean = true,
    val photos: List<RecentlyUsedPhotoEntity> = emptyList(),
    val selectedPhotoUri: String? = null,
) {
    val avatar: RecentlyUsedPhotoEntity?
        get() = photos.firstOrNull()

    val selectedPhoto: RecentlyUsedPhotoEntity?
        get() = photos.firstOrNull { it.originalUri == selectedPhotoUri }
}
