package onboarding

import analytics.AnalyticsTracker
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.flow.retry.SubscriptionManager
import referral.ReferralRepository
import time.TimeSource
import tracking.SessionCache

/**
 * View model of SwitchProvider id 57. No screen in this tree opens it: SwitchProvider only
 * constructs it.
 */
class OnboardingViewModel(
    subscriptionManager: SubscriptionManager,
    sessionCache: SessionCache,
    analyticsTracker: AnalyticsTracker,
    referralRepository: ReferralRepository,
    timeSource: TimeSource,
    savedStateHandle: SavedStateHandle,
) : ViewModel()
