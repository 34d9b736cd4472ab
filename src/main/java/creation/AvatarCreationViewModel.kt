package creation

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.flow.retry.SubscriptionManager
import app.main.AvatarCreationAssistedFactory
import avatars.PreparedAvatarDataSource
import collections.CollectionRepository
import gallery.ImageSimilarityChecker
import imageloader.StorageManager
import mapper.UriMapper
import preferences.UserPreferences
import referral.ReferralRepository
import session.SessionStore
import uploadconfig.UploadConfig

/**
 * View model of SwitchProvider id 16. No screen in this tree opens it: SwitchProvider only
 * constructs it.
 */
class AvatarCreationViewModel(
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
) : ViewModel()
