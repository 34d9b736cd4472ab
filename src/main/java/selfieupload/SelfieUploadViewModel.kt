package selfieupload

import analytics.AnalyticsTracker
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import preferences.UserPreferences
import selfie.SelfieUploadUseCase

/**
 * View model of SwitchProvider id 3. No screen in this tree opens it: SwitchProvider only
 * constructs it.
 */
class SelfieUploadViewModel(
    analyticsTracker: AnalyticsTracker,
    selfieUploadUseCase: SelfieUploadUseCase,
    settingsStore: UserPreferences,
    savedStateHandle: SavedStateHandle,
) : ViewModel()
