/*
 * Holds the avatars selfie gallery's state and turns its events into state changes and navigation
 * effects. The constructor keeps the content resolver and the preferences' store, and reads nav
 * arguments from savedStateHandle. Listing the device's pictures starts in init and runs again on
 * RELOAD. handleEvent is the single entry point: picks, camera shots, the terms answer and message
 * events are routed to pick, listImages or onContinue, while navigation leaves as GalleryEvent
 * effects. pick is the one place that recomputes whether Continue is enabled, so any change to the
 * picks should go through it.
 */
package app.gallery.ui

import android.content.ContentResolver
import android.content.ContentUris
import android.content.Context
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
import app.gallery.model.CameraPhoto
import app.gallery.model.SelectionToggled
import app.gallery.model.SelfieButtonState
import app.gallery.model.SelfieClicked
import app.gallery.model.SelfieGalleryAction
import app.gallery.model.SelfieScreenState
import app.gallery.model.SelfiesUpdated
import app.terms.TermsAgreementArgs
import navevents.GalleryEvent
import revive.app.R
import revive.app.feature.stable_diffusion.gender.presentation.model.AvatarGenderNavArgs
import uievents.NavigationUiEvent
import uistate.UiMessage

/**
 * The avatars selfie gallery: lists the device's pictures (newest first, through [contentResolver]),
 * lets the user pick [AvatarFlow.MIN_SELFIES]..[AvatarFlow.MAX_SELFIES] of them (camera shots are
 * added picked), and goes on to the gender screen, through the terms screen until the terms are
 * accepted (kept in [localStore]). Its [GalleryEvent]s go to [NavigationEventCollector], which
 * hands the messages back as [NavigationUiEvent]s. It is SwitchProvider's id 16 (the avatar
 * creation's photo picking) and takes that id's whole argument list; it reads the context and the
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
) : BaseViewModel<SelfieScreenState, Any, GalleryEvent>(
    SelfieScreenState(
        emptyList(), emptyList(), false, UiMessage(R.string.avatars_feature_back),
        SelfieButtonState(UiMessage(R.string.avatars_continue), false), null,
    )
) {

    private val contentResolver: ContentResolver = context.contentResolver
    private val localStore: LocalStore = settingsStore.store

    /**
     * Read once when the view model is created. It supplies the style, its source and the paid
     * type that the terms and gender screens are given.
     */
    val navArgs = AvatarGalleryDestination.toNavArgs(savedStateHandle)

    /**
     * Listing starts as soon as the view model exists, before any screen collects its state. The
     * pictures arrive later through setState.
     */
    init {
        listImages()
    }

    /**
     * Events arrive as Any, so a type that no branch matches falls through the when and is
     * ignored.
     */
    override suspend fun handleEvent(event: Any) {
        // SelfiesUpdated replaces the picks as a whole. SelfieClicked removes picks by content
        // equality, so every pick with the tapped image's content is dropped, not just one
        // position.
        when (event) {
            is SelfiesUpdated -> pick(event.selfies)
            is SelfieClicked -> pick(uiState.value.selfies.filter { it.content != event.selfie.content })
            is CameraPhoto -> {
                // The state is read once before images changes, so the limit check below counts
                // the picks as they were before this shot.
                val state = uiState.value
                // The shot's id is the image count at that moment: with 300 listed pictures the
                // shot gets id 300. Ids therefore follow the order of adding, not the position in
                // the list.
                val shot = SelfieUiModel(state.images.size, ImageContent(ImageContent.Image(event.uri.toString())), false)
                // Prepended, so the newest shot comes first, matching the listing's DATE_ADDED
                // descending order.
                setState { copy(images = listOf(shot) + images) }
                // With 12 picks already, the shot is listed but not picked. With 11 picks, it
                // becomes the twelfth.
                if (state.selfies.size < AvatarFlow.MAX_SELFIES) pick(state.selfies + shot)
            }
            is SelectionToggled -> if (event.accepted) {
                // Written before continuing so onContinue reads true and goes straight to the
                // gender screen instead of opening the terms again.
                localStore.putBoolean(AvatarFlow.TERMS_ACCEPTED_KEY, true)
                onContinue()
            }
            is NavigationUiEvent.ShowError -> setState { copy(message = event.message) }
            is NavigationUiEvent.ShowMessage -> setState { copy(message = event.message) }
            SelfieGalleryAction.BACK -> sendEffect { GalleryEvent.BackRequested }
            SelfieGalleryAction.CAMERA -> sendEffect { GalleryEvent.NavigateCamera }
            // Replaces the whole image list, which drops camera shots added since the last
            // listing. The picks are left as they are.
            SelfieGalleryAction.RELOAD -> listImages()
            // Goes through pick, so Continue is disabled as well.
            SelfieGalleryAction.CLEAR -> pick(emptyList())
            SelfieGalleryAction.CONTINUE -> onContinue()
            // Only sends a message; the picks stay unchanged.
            SelfieGalleryAction.LIMIT_REACHED -> sendEffect { GalleryEvent.ShowMessage(UiMessage(R.string.avatars_gallery_limit)) }
            // Clears the message after the snackbar, so the same text can be shown again later.
            SelfieGalleryAction.MESSAGE_SHOWN -> setState { copy(message = null) }
        }
    }

    /**
     * Enabling depends only on the count: 3 picks leave Continue disabled and 4 enable it.
     * MAX_SELFIES is not checked here.
     */
    private fun pick(selfies: List<SelfieUiModel>) = setState {
        copy(selfies = selfies, button = button.copy(isEnabled = selfies.size >= AvatarFlow.MIN_SELFIES))
    }

    private fun listImages() {
        // Runs in viewModelScope, so clearing the view model cancels a listing still in progress.
        // Two RELOADs can overlap, and whichever finishes last sets the state.
        viewModelScope.launch {
            val images = withContext(Dispatchers.IO) { queryImages() }
            // null means the query threw. The list is then emptied and listingFailed is set,
            // unlike a gallery that is merely empty, which gives an empty list with listingFailed
            // false.
            setState { copy(images = images.orEmpty(), listingFailed = images == null) }
            // Only a failed listing reports an error; an empty gallery stays silent.
            if (images == null) sendEffect { GalleryEvent.ShowError(UiMessage(R.string.avatars_gallery_error)) }
        }
    }

    private fun onContinue() {
        // Read when called, so continuing after the terms answer uses the picks as they are at
        // that moment.
        val selfies = uiState.value.selfies
        // Guards the terms-answer path as well, which reaches here without going through the
        // button's enabled state.
        if (selfies.size < AvatarFlow.MIN_SELFIES) return
        val paidType = navArgs.paidType
        sendEffect {
            // A key that was never written counts as not accepted, so Continue leads to the terms
            // screen until that screen answers true.
            if (localStore.getBoolean(AvatarFlow.TERMS_ACCEPTED_KEY, false)) {
                GalleryEvent.NavigateAvatarGenderChoose(AvatarGenderNavArgs(navArgs.style, paidType, navArgs.styleSource, selfies))
            } else {
                // The terms arguments do not carry the picks; they remain in this view model's
                // state until the answer comes back.
                GalleryEvent.NavigateTermsAgreement(TermsAgreementArgs(paidType, navArgs.styleSource, navArgs.style))
            }
        }
    }

    /** The device's pictures, or null when they could not be listed. */
    private fun queryImages(): List<SelfieUiModel>? {
        val collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        return try {
            // Only the _ID column is read, newest first. A null cursor gives an empty list, not
            // null, so it is not treated as a failure.
            contentResolver.query(collection, arrayOf(MediaStore.Images.Media._ID), null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")
                ?.use { cursor ->
                    val idColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID)
                    buildList {
                        // size is the size of the list being built, which caps the rows read at
                        // MAX_LISTED. moveToNext runs before the size check, so at the limit the
                        // cursor advances once more without adding a row.
                        while (cursor.moveToNext() && size < MAX_LISTED) {
                            // A content URI is built from the collection plus the row id, which is
                            // what the image loader and later screens use.
                            val uri = ContentUris.withAppendedId(collection, cursor.getLong(idColumn))
                            // The position in the list doubles as the id, starting at 0 for the
                            // newest picture.
                            add(SelfieUiModel(size, ImageContent(ImageContent.Image(uri.toString())), false))
                        }
                    }
                }.orEmpty()
        } catch (e: Exception) {
            // No permission or no media provider: the camera is still offered.
            Log.w("GalleryViewModel", "Could not list the device's pictures", e)
            null
        }
    }

    private companion object {
        const val MAX_LISTED = 300
    }
}
