package feedscreen

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.flow.retry.SubscriptionManager
import app.main.FeedAssistedFactory
import collections.CollectionRepository
import eventtracking.EventTracker
import faces.FaceAccessChecker
import faces.FaceFeedLoader
import faceselection.FaceSelector
import feedgrpc.FeedGrpcClient
import feeditems.FeedItemFactory
import feeds.FeedRepository
import photos.UserAvatarSource
import preferences.UserPreferences
import referral.ReferralRepository
import session.SessionStore
import uploadconfig.UploadConfig

/**
 * View model of SwitchProvider id 27. No screen in this tree opens it: SwitchProvider only
 * constructs it.
 */
class FeedViewModel(
    feedRepository: FeedRepository,
    subscriptionManager: SubscriptionManager,
    userAvatarSource: UserAvatarSource,
    feedApi: FeedGrpcClient,
    settingsStore: UserPreferences,
    eventTracker: EventTracker,
    uploadConfig: UploadConfig,
    faceAccessChecker: FaceAccessChecker,
    collectionRepository: CollectionRepository,
    faceFeedLoader: FaceFeedLoader,
    referralRepository: ReferralRepository,
    faceSelector: FaceSelector,
    sessionStore: SessionStore,
    factory: FeedAssistedFactory,
    feedItemFactory: FeedItemFactory,
    savedStateHandle: SavedStateHandle,
) : ViewModel()
