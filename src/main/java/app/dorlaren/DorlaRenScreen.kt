package app.dorlaren

import android.util.Log
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import app.state.Event
import app.store.ItemsStateHolder
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import navigation.ModifierHolder

/**
 * The greeting-cards screen as its destination calls it: [PostcardTutorialScreen] with a navigator
 * that hands the screen's effects to [StateEventHandler]: Idle closes the screen; Error(args)
 * opens the card tutorial for the picked style.
 */
@Composable
fun DorlaRenScreen(
    navigator: DestinationsNavigator,
    viewModel: PostcardTutorialViewModel? = null,
) {
    val holder = remember(navigator) {
        val handler = StateEventHandler(ItemsStateHolder(navigator))
        ModifierHolder(navigator) { effect ->
            if (effect is Event) handler(effect) else Log.w("DorlaRenScreen", "Unhandled effect $effect")
        }
    }
    PostcardTutorialScreen(holder, viewModel ?: hiltViewModel())
}
