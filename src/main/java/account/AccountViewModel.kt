package account

import accountdata.AccountRepository
import analytics.AnalyticsTracker
import androidx.lifecycle.ViewModel
import preferences.UserPreferences

/**
 * View model of SwitchProvider id 56. No screen in this tree opens it: SwitchProvider only
 * constructs it.
 */
class AccountViewModel(
    accountRepository: AccountRepository,
    analyticsTracker: AnalyticsTracker,
    settingsStore: UserPreferences,
) : ViewModel()
