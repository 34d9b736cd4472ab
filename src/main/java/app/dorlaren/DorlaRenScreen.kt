package app.dorlaren

import android.util.Log
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import app.state.Error
import app.state.Idle
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import navigation.ModifierHolder

/**
 * The greeting-cards screen as its destination calls it: [PostcardTutorialScreen] with a navigator
 * that handles the screen's effects: Idle closes the screen; Error(args) opens the card tutorial
 * for the picked style, through [openTutorial] (StateEventHandler's job once the tutorial
 * destination is in the build).
 */
@Composable
fun DorlaRenScreen(
    navigator: DestinationsNavigator,
    viewModel: PostcardTutorialViewModel? = null,
) {
    val holder = remember(navigator) {
        ModifierHolder(navigator) { effect ->
            when (effect) {
                Idle -> navigator.popBackStack()
                is Error -> openTutorial(navigator, effect)
                else -> Log.w("DorlaRenScreen", "Unhandled effect $effect")
            }
        }
    }
    PostcardTutorialScreen(holder, viewModel ?: hiltViewModel())
}

/** Opens the card tutorial for [effect]'s style. */
private fun openTutorial(navigator: DestinationsNavigator, effect: Error) {
    Log.w("DorlaRenScreen", "Card tutorial not in the build yet; picked ${effect.value}")
}
