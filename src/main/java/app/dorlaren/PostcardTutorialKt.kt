/*
 * Draws the postcard tutorial screen with Compose. The entry composable sets up effect handling
 * and collects state from the view model. Effects flow to the navigator while the lifecycle is at
 * least started, and user events flow back through sendEvent. The content shows a header over a
 * background image, with a body chosen by the state.
 */
package app.dorlaren

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import buttons.HeaderBackButton
import header.LabelText
import images.BannerImage
import insets.LocalBottomBarPadding
import kotlinx.coroutines.launch
import loading.LoadingIndicator
import navigation.ModifierHolder
import revive.app.R
import revive.app.feature.core.presentation.contract.ViewEvent
import scroll.rememberHeaderAlpha
import scroll.rememberScrolledItemIndex
import app.ui.layout.ThemeColors
import uistate.ItemsState
import uistate.ItemsStateHolder

/**
 * The view model comes from Hilt unless one is passed in. collectAsState recomposes StateContent
 * on each new state.
 */
@Composable
fun PostcardTutorialScreen(
    navigator: ModifierHolder,
    viewModel: PostcardTutorialViewModel = hiltViewModel(),
) {
    ViewEffects(viewModel, navigator)
    val state by viewModel.state.collectAsState()
    StateContent(state, viewModel::sendEvent)
}

@Composable
fun ViewEffects(
    viewModel: PostcardTutorialViewModel,
    navigator: ModifierHolder,
) {
    val effects = viewModel.effects
    val lifecycle = LocalLifecycleOwner.current
    val minActiveState = Lifecycle.State.STARTED
    val scope = rememberCoroutineScope()
    // Effects are collected only while the screen is at least started
    LaunchedEffect("VIEW_EFFECTS_LAUNCH_KEY") {
        // The constant key keeps this block running across recompositions. repeatOnLifecycle
        // cancels collection when the lifecycle falls below STARTED and starts a fresh collect
        // when it returns.
        lifecycle.repeatOnLifecycle(state = minActiveState) {
            // Each effect is handled in its own coroutine in the composition scope. A slow handle
            // call therefore does not delay collecting the next effect, and a lifecycle stop does
            // not cancel handling already started.
            effects.collect { effect -> scope.launch { navigator.handle(effect) } }
        }
    }
}

/**
 * Everything shown comes from state, and interactions are reported only through onEvent.
 */
@Composable
fun StateContent(
    state: ItemsStateHolder,
    onEvent: (ViewEvent) -> Unit,
) {
    Box(modifier = Modifier.fillMaxSize()) {
        // The cropped full-size image sits under the Column, so it shows wherever the header and
        // grid backgrounds are transparent.
        BannerImage(
            R.drawable.ic_launcher_round,
            "Default player placeholder image",
            Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop,
        )
        Column(modifier = Modifier.fillMaxSize()) {
            val gridState = rememberLazyGridState()
            // headerAlpha comes from the grid's scrolled item index. It feeds both the header and
            // the grid background, so the two fade in together.
            val headerAlpha = rememberHeaderAlpha(rememberScrolledItemIndex(gridState).value)

            LabelText(
                text = stringResource(id = R.string.postcard_tutorial_back_header),
                backgroundAlpha = headerAlpha,
                navigationIcon = { HeaderBackButton(onEvent) },
            )

            // Loading and Error each center one element in a full-size Box below the header.
            when (state) {
                is ItemsState.Loading -> {
                    Box(modifier = Modifier.fillMaxSize()) {
                        LoadingIndicator(Modifier.align(Alignment.Center))
                    }
                }
                is ItemsState.Error -> {
                    Box(modifier = Modifier.fillMaxSize()) {
                        Text(
                            text = state.message.asString(),
                            modifier = Modifier.align(Alignment.Center).padding(horizontal = 40.dp),
                            color = ThemeColors.textPrimary,
                        )
                    }
                }
                is ItemsState.Loaded -> {
                    // The grid has two fixed columns with 12 dp gaps. Bottom padding is the bottom
                    // bar height plus 24 dp, so a 56 dp bar gives 80 dp and the last row can
                    // scroll clear of the bar.
                    LazyVerticalGrid(
                        columns = GridCells.Fixed(2),
                        modifier = Modifier
                            .statusBarsPadding()
                            .fillMaxSize()
                            .background(ThemeColors.background.copy(alpha = headerAlpha)),
                        state = gridState,
                        contentPadding = PaddingValues(
                            start = 12.dp,
                            top = 4.dp,
                            end = 12.dp,
                            bottom = LocalBottomBarPadding.current.height + 24.dp,
                        ),
                        verticalArrangement = Arrangement.spacedBy(12.dp),
                        horizontalArrangement = Arrangement.spacedBy(12.dp),
                    ) {
                        postcardStyleItems(state, onEvent)
                    }
                }
            }
        }
    }
}
