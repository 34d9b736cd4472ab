package invite

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.main.InviteAssistedFactory

/**
 * View model of SwitchProvider id 13. No screen in this tree opens it: SwitchProvider only
 * constructs it.
 */
class InviteViewModel(
    savedStateHandle: SavedStateHandle,
    factory: InviteAssistedFactory,
) : ViewModel()
