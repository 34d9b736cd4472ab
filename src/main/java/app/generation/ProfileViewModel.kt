package app.generation

import analytics.AnalyticsTab
import analytics.AnalyticsTracker
import androidx.lifecycle.SavedStateHandle
import photos.UserAvatarSource
import q7.BaseViewModel

/**
 * The Profile tab: the user's photos from [userAvatarSource] with the newest as avatar, the photo
 * opened large (kept in [savedStateHandle] so it survives process death), and the way to
 * Settings. Events sent while it is open are tagged with the profile tab.
 */
class ProfileViewModel(
    private val analytics: AnalyticsTracker,
    private val userAvatarSource: UserAvatarSource,
    private val savedStateHandle: SavedStateHandle,
) : BaseViewModel<ProfileState, ProfileEvent, ProfileEffect>(
    ProfileState(selectedPhotoUri = savedStateHandle[KEY_SELECTED_PHOTO])
) {

    init {
        analytics.savedData.tab = AnalyticsTab.PROFILE
    }

    override suspend fun handleEvent(event: ProfileEvent) {
        when (event) {
            ProfileEvent.Resumed -> {
                val photos = userAvatarSource.photos()
                setState {
                    // A selected photo that is gone is dropped.
                    val selected = selectedPhotoUri?.takeIf { uri -> photos.any { it.originalUri == uri } }
                    copy(isLoading = false, photos = photos, selectedPhotoUri = selected)
                }
                savedStateHandle[KEY_SELECTED_PHOTO] = uiState.value.selectedPhotoUri
            }
            is ProfileEvent.PhotoClicked -> {
                val selected = if (uiState.value.selectedPhotoUri == event.originalUri) null else event.originalUri
                savedStateHandle[KEY_SELECTED_PHOTO] = selected
                setState { copy(selectedPhotoUri = selected) }
            }
            ProfileEvent.SettingsClicked -> sendEffect { ProfileEffect.OpenSettings }
        }
    }

    private companion object {
        const val KEY_SELECTED_PHOTO = "selected_photo_uri"
    }
}
