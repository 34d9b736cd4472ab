package postcardtutorial

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.navigation.destinations.PostcardTutorialDestination

/**
 * The card tutorial (PostcardTutorialDestination): holds the route's arguments, the picked card
 * style, where it was picked and how it is paid for.
 */
class PostcardTutorialScreenViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {
    val args: PostcardTutorialNavArgs = PostcardTutorialDestination.argsFrom(savedStateHandle)
}
