package walkthrough

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.main.WalkthroughAssistedFactory
import preferences.UserPreferences

/**
 * View model of SwitchProvider id 58. No screen in this tree opens it: SwitchProvider only
 * constructs it.
 */
class WalkthroughViewModel(
    settingsStore: UserPreferences,
    factory: WalkthroughAssistedFactory,
    savedStateHandle: SavedStateHandle,
) : ViewModel()
