/*
 * Lays out the gallery screen as a top bar, a selfie list, then a box that stacks the selfie
 * picker, a bottom primary button and a route host. Text and button state come from uiState, and
 * reading it makes this function recompose when it changes. Each click or list callback is a small
 * adapter built around actions with a fixed kind, kept across recompositions by remember.
 */
package app.gallery.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.buttons.PrimaryButton
import app.callbacks.ActionCallback
import app.callbacks.StateCallback
import app.gallery.model.SelfieScreenState
import app.picker.PagerLayoutLambda
import app.picker.SelfiePicker
import app.route.NavigationRoute
import app.route.RouteHost
import app.ui.layout.ThemeColors as AppColors
import app.topbar.TopBar
import revive.app.feature.stable_diffusion.gallery.presentation.model.SelfieUiModel
import revive.app.R

@Composable
fun GalleryScreenContent(
    actions: GalleryViewModel,
    uiState: MutableState<SelfieScreenState>,
    selection: MutableState<SelfieUiModel?>,
    navigator: NavigationRoute,
    pager: PagerLayoutLambda,
) {
    // The column applies status and navigation bar insets, so no child sits under the system bars.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(AppColors.background, RectangleShape)
            .navigationBarsPadding()
            .statusBarsPadding()
    ) {
        val title = stringResource(R.string.avatars_gallery_heading)
        // Reading uiState.value here subscribes the composition, so a new label recomposes the
        // bar.
        val actionLabel = uiState.value.actionLabel.asString()
        // Keyed on actions, so a new view model instance gets a new handler instead of keeping a
        // stale one.
        val onActionClick = remember(actions) { GalleryActionHandler(actions, 0) }
        TopBar(null, title, actionLabel, onActionClick)
        Spacer(Modifier.height(12.dp))

        val selfies = uiState.value.selfies
        // Not keyed, so this callback keeps the selection state captured on first composition for
        // as long as the composable stays in the composition.
        val onPositioned = remember { StateCallback(selection, 3) }
        val listModifier = Modifier.onGloballyPositioned(onPositioned)
        val onSelfieClick = remember(actions) { GalleryEventMapper(actions, 1) }
        SelfieList(selfies, onSelfieClick, listModifier)
        Spacer(Modifier.height(8.dp))

        // Box draws its children in order, so the button overlays the picker and the route host
        // overlays both.
        Box(Modifier.fillMaxSize()) {
            val contentPadding = PaddingValues(top = 8.dp)
            // Kind 2 of the mapper forwards picker list changes as SelfiesUpdated events.
            val onSelfiesChanged = remember(actions) { GalleryEventMapper(actions, 2) }
            val onItemAction = remember(actions) { ActionCallback(actions, 3) }
            val onFirstAction = remember(actions) { GalleryActionHandler(actions, 1) }
            val onSecondAction = remember(actions) { GalleryActionHandler(actions, 2) }
            val onThirdAction = remember(actions) { GalleryActionHandler(actions, 3) }
            SelfiePicker(
                Modifier.fillMaxSize(),
                contentPadding,
                null,
                navigator,
                pager,
                onSelfiesChanged,
                onItemAction,
                onFirstAction,
                onSecondAction,
                null,
                null,
                onThirdAction,
            )

            // The button's text and enabled flag both come from the current state's button model.
            val button = uiState.value.button
            val buttonText = button.text.asString()
            val buttonModifier = Modifier
                .padding(vertical = 24.dp)
                .fillMaxWidth()
                .align(Alignment.BottomCenter)
            val onButtonClick = remember(actions) { GalleryActionHandler(actions, 4) }
            PrimaryButton(
                text = buttonText,
                onClick = onButtonClick,
                modifier = buttonModifier,
                enabled = button.isEnabled,
            )

            // Inset padding that the column has already consumed is not applied again here.
            RouteHost(
                navigator,
                Modifier
                    .align(Alignment.BottomCenter)
                    .navigationBarsPadding(),
                null,
            )
        }
    }
}
