package share

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.main.ShareAssistedFactory
import preferences.UserPreferences

/**
 * View model of SwitchProvider id 8. No screen in this tree opens it: SwitchProvider only
 * constructs it.
 */
class ShareViewModel(
    settingsStore: UserPreferences,
    savedStateHandle: SavedStateHandle,
    factory: ShareAssistedFactory,
) : ViewModel()
