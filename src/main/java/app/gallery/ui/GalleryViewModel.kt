package app.gallery.ui

import android.content.ContentResolver
import android.content.ContentUris
import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import android.util.Log
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.flow.retry.SubscriptionManager
import app.main.AvatarCreationAssistedFactory
import app.navigation.destinations.AvatarGalleryDestination
import avatars.PreparedAvatarDataSource
import collections.CollectionRepository
import gallery.ImageSimilarityChecker
import imageloader.StorageManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import mapper.UriMapper
import preferences.UserPreferences
import q7.BaseViewModel
import revive.app.feature.gallery.data.model.ImageContent
import revive.app.feature.stable_diffusion.gallery.presentation.model.SelfieUiModel
import referral.ReferralRepository
import session.SessionStore
import storage.LocalStore
import uploadconfig.UploadConfig

/** The selfie gallery's state: the device's pictures and the ones picked, in picking order. */
data class SelfieGalleryState(
    val images: List<SelfieUiModel> = emptyList(),
    val selected: List<SelfieUiModel> = emptyList(),
) {
    val canContinue: Boolean get() = selected.size >= AvatarFlow.MIN_SELFIES
}

sealed class SelfieGalleryEvent {
    data class Toggle(val selfie: SelfieUiModel) : SelfieGalleryEvent()
    data class CameraPhoto(val uri: Uri) : SelfieGalleryEvent()
    data class TermsAnswered(val accepted: Boolean) : SelfieGalleryEvent()
    object Continue : SelfieGalleryEvent()
    object OpenCamera : SelfieGalleryEvent()
}

/**
 * The avatars selfie gallery (SwitchProvider id 16, the avatar creation's photo picking): lists
 * the device's pictures (newest first, through [contentResolver]), lets the user pick
 * [AvatarFlow.MIN_SELFIES]..[AvatarFlow.MAX_SELFIES] of them (camera shots are added picked), and
 * goes on to the gender screen, through the terms screen until the terms are accepted (kept in
 * [localStore]). It takes the graph's whole argument list for id 16 and reads the context and the
 * settings' store.
 */
class GalleryViewModel(
    context: Context,
    savedStateHandle: SavedStateHandle,
    collectionRepository: CollectionRepository,
    subscriptionManager: SubscriptionManager,
    preparedAvatarDataSource: PreparedAvatarDataSource,
    similarityChecker: ImageSimilarityChecker,
    uriMapper: UriMapper,
    storageManager: StorageManager,
    referralRepository: ReferralRepository,
    sessionStore: SessionStore,
    uploadConfig: UploadConfig,
    settingsStore: UserPreferences,
    factory: AvatarCreationAssistedFactory,
) : BaseViewModel<SelfieGalleryState, SelfieGalleryEvent, AvatarNav>(SelfieGalleryState()) {

    private val contentResolver: ContentResolver = context.contentResolver
    private val localStore: LocalStore = settingsStore.store

    val navArgs = AvatarGalleryDestination.toNavArgs(savedStateHandle)

    init {
        viewModelScope.launch {
            val images = withContext(Dispatchers.IO) { queryImages() }
            setState { copy(images = images) }
        }
    }

    override suspend fun handleEvent(event: SelfieGalleryEvent) {
        when (event) {
            is SelfieGalleryEvent.Toggle -> setState {
                when {
                    selected.any { it.content == event.selfie.content } -> copy(selected = selected.filter { it.content != event.selfie.content })
                    selected.size < AvatarFlow.MAX_SELFIES -> copy(selected = selected + event.selfie)
                    else -> this
                }
            }
            is SelfieGalleryEvent.CameraPhoto -> setState {
                val shot = SelfieUiModel(images.size, ImageContent(ImageContent.Image(event.uri.toString())), false)
                copy(images = listOf(shot) + images, selected = if (selected.size < AvatarFlow.MAX_SELFIES) selected + shot else selected)
            }
            is SelfieGalleryEvent.TermsAnswered -> if (event.accepted) {
                localStore.putBoolean(AvatarFlow.TERMS_ACCEPTED_KEY, true)
                onContinue()
            }
            SelfieGalleryEvent.Continue -> onContinue()
            SelfieGalleryEvent.OpenCamera -> sendEffect { AvatarNav.Open("camera") }
        }
    }

    private fun onContinue() {
        val state = uiState.value
        if (!state.canContinue) return
        val route = if (localStore.getBoolean(AvatarFlow.TERMS_ACCEPTED_KEY, false)) {
            AvatarFlow.genderRoute(navArgs.style, navArgs.styleSource, state.selected)
        } else {
            AvatarFlow.termsRoute(navArgs.style, navArgs.styleSource)
        }
        sendEffect { AvatarNav.Open(route) }
    }

    private fun queryImages(): List<SelfieUiModel> {
        val collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        return try {
            contentResolver.query(collection, arrayOf(MediaStore.Images.Media._ID), null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")
                ?.use { cursor ->
                    val idColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID)
                    buildList {
                        while (cursor.moveToNext() && size < MAX_LISTED) {
                            val uri = ContentUris.withAppendedId(collection, cursor.getLong(idColumn))
                            add(SelfieUiModel(size, ImageContent(ImageContent.Image(uri.toString())), false))
                        }
                    }
                }.orEmpty()
        } catch (e: Exception) {
            // No permission or no media provider: the camera is still offered.
            Log.w("GalleryViewModel", "Could not list the device's pictures", e)
            emptyList()
        }
    }

    private companion object {
        const val MAX_LISTED = 300
    }
}
