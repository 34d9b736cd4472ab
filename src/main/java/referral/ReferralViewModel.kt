package referral

import analytics.AnalyticsTracker
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.flow.retry.SubscriptionManager
import app.main.ReferralAssistedFactory
import collections.CollectionRepository
import eventtracking.EventTracker
import obmetia.recents.RecentUserModelsProvider
import preferences.UserPreferences
import session.SessionStore

/**
 * View model of SwitchProvider id 50. No screen in this tree opens it: SwitchProvider only
 * constructs it.
 */
class ReferralViewModel(
    savedStateHandle: SavedStateHandle,
    selfieRepository: download.DownloadRepository,
    settingsStore: UserPreferences,
    subscriptionManager: SubscriptionManager,
    collectionRepository: CollectionRepository,
    referralRepository: ReferralRepository,
    eventTracker: EventTracker,
    factory: ReferralAssistedFactory,
    rateAppCheck: RecentUserModelsProvider,
    sessionStore: SessionStore,
    analyticsTracker: AnalyticsTracker,
) : ViewModel()
