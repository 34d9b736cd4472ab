package stylepicker

import androidx.lifecycle.ViewModel
import app.flow.retry.SubscriptionManager
import avatars.PreparedAvatarDataSource
import collections.CollectionRepository
import content.FeatureFlagSource
import homeconfig.ConfigOverrides
import screentracking.ScreenTracker
import session.SessionStore

/**
 * View model of SwitchProvider id 54. No screen in this tree opens it: SwitchProvider only
 * constructs it.
 */
class StylePickerViewModel(
    mediaRepository: MediaRepository,
    collectionRepository: CollectionRepository,
    preparedAvatarDataSource: PreparedAvatarDataSource,
    mediaRepository2: MediaRepository,
    configOverrides: ConfigOverrides,
    featureFlagSource: FeatureFlagSource,
    screenTracker: ScreenTracker,
    sessionStore: SessionStore,
    subscriptionManager: SubscriptionManager,
    featureFlags: FeatureFlagSource,
    mediaFeatureFlags: FeatureFlagSource,
    homeFeatureFlags: FeatureFlagSource,
) : ViewModel()
