/*
 * Draws the Favourites tab from the view model's state and turns its one-shot effects into
 * navigation. Taps go back as FavouritesEvent values through vm.onEvent, and the view model
 * answers on viewEffects. Removing a motion needs no effect: the view model deletes it, and the
 * observed favourites list emits again without it.
 */
package favourites

import app.navigation.destinations.HomeDestination
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import app.navigation.TabNavigator
import json.polymorphic.LazyIndexFunction
import app.ui.layout.ThemeColors
import revive.app.R

/**
 * The Favourites tab screen (route `favourites_screen`): the favourite motions, each with a remove
 * button, or a note and a way to the Home tab while there are none. [onEffect], when given,
 * receives the effects that need another screen's route builder (opening a motion).
 */
@Composable
fun FavouritesScreen(
    vm: FavouritesViewModel,
    navController: NavController?,
    onEffect: ((FavouritesEffect) -> Unit)?,
) {
    val state by vm.uiState.collectAsStateWithLifecycle()
    // Without a controller or handler of its own, the screen uses the nav host's.
    val tabs = TabNavigator.LocalTabNavigator.current
    // An explicit navController wins over the tab navigator's. If neither exists, nav is null and
    // OpenHome does nothing.
    val nav = navController ?: tabs?.navController
    // This is keyed on vm alone, so the collector keeps the nav, onEffect and tabs it saw when it
    // started. Swapping them without a new view model is not picked up.
    LaunchedEffect(vm) {
        vm.viewEffects.collect { effect ->
            when (effect) {
                // The else branch gets the only other effect, OpenMotion, and gives it to onEffect
                // when one is passed. invoke then returns Unit, not null, so the tab navigator is
                // asked only when onEffect is null.
                FavouritesEffect.OpenHome -> nav?.navigate(HomeDestination.INSTANCE.route, LazyIndexFunction(20))
                else -> onEffect?.invoke(effect) ?: tabs?.onFavouritesEffect(effect)
            }
        }
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(ThemeColors.themecolor)
            .statusBarsPadding(),
    ) {
        Text(
            stringResource(R.string.menu_favourites),
            color = ThemeColors.selectedcolor,
            fontSize = 22.sp,
            modifier = Modifier.padding(16.dp),
        )
        // isLoading is checked first. It starts true and turns false with the first list the view
        // model reads, so the empty note never flashes before the favourites load.
        when {
            state.isLoading -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator(color = ThemeColors.selectedcolor)
            }
            state.motions.isEmpty() -> Column(
                modifier = Modifier.fillMaxSize().padding(24.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(stringResource(R.string.favourites_empty), color = ThemeColors.shieldcolor)
                // Explore goes through the view model, which answers with OpenHome; the collector
                // above handles it.
                TextButton(onClick = { vm.onEvent(FavouritesEvent.ExploreClicked) }) {
                    Text(stringResource(R.string.favourites_explore), color = ThemeColors.selectedcolor)
                }
            }
            else -> LazyColumn(modifier = Modifier.fillMaxSize()) {
                // Keys are motion ids, so removing one row keeps the other rows' item state. The
                // ids must be unique, or LazyColumn throws.
                items(state.motions, key = { it.id }) { motion ->
                    MotionRow(
                        motion,
                        onClick = { vm.onEvent(FavouritesEvent.MotionClicked(motion)) },
                        trailing = {
                            TextButton(onClick = { vm.onEvent(FavouritesEvent.RemoveClicked(motion)) }) {
                                Text(stringResource(R.string.favourites_remove), color = ThemeColors.shieldcolor)
                            }
                        },
                    )
                }
            }
        }
    }
}

