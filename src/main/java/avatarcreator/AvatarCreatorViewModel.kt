package avatarcreator

import analytics.AnalyticsTracker
import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.flow.retry.SubscriptionManager
import content.FeatureFlagSource
import coroutines.AppDispatchers
import customavatar.CustomAvatarSource
import preferences.UserPreferences

/**
 * View model of SwitchProvider id 53. No screen in this tree opens it: SwitchProvider only
 * constructs it.
 */
class AvatarCreatorViewModel(
    context: Context,
    dispatchers: AppDispatchers,
    savedStateHandle: SavedStateHandle,
    customAvatarSource: CustomAvatarSource,
    subscriptionManager: SubscriptionManager,
    selfieRepository: download.DownloadRepository,
    analyticsTracker: AnalyticsTracker,
    settingsStore: UserPreferences,
    featureFlagSource: FeatureFlagSource,
) : ViewModel()
