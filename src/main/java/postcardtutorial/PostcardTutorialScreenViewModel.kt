package postcardtutorial

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.main.WalkthroughAssistedFactory
import app.navigation.destinations.PostcardTutorialDestination
import preferences.UserPreferences

/**
 * The card tutorial (PostcardTutorialDestination, SwitchProvider id 58): holds the route's arguments, the picked card
 * style, where it was picked and how it is paid for.
 */
class PostcardTutorialScreenViewModel(
    settingsStore: UserPreferences,
    factory: WalkthroughAssistedFactory,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {
    val args: PostcardTutorialNavArgs = PostcardTutorialDestination.argsFrom(savedStateHandle)
}
