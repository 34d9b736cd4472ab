/*
 * Shows the gift offer sheet and turns the view model's one-off effects into navigation. Taps on
 * the buttons go to the view model only as events. The view model answers with a Close effect,
 * which Render collects in a LaunchedEffect. Render then sends the effect's result back to the
 * opener through the result navigator. When no binder is given, it closes the sheet with a back
 * press instead.
 */
package ui.compose.wrappers

import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.layout.ThemeColors
import giftoffer.GiftOfferEffect
import giftoffer.GiftOfferEvent
import giftoffer.GiftOfferViewModel
import com.ramcosta.composedestinations.result.ResultBackNavigator
import navigation.NavResultBinder
import revive.app.feature.subscription.presentation.offer.sheet.OfferBottomSheetResult
import revive.app.R

/**
 * Composables the Java destinations call with an explicit Composer. [Render] is the offer bottom
 * sheet (OfferBottomSheetDestination): the gift offer with Take and Close; either answer closes
 * the sheet and returns to its opener through [NavResultBinder].
 */
object ComposableHelper {

    /**
     * The suppression covers the cast to ResultBackNavigator<OfferBottomSheetResult>. At run time
     * only the raw class is checked, not its result type.
     */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    @Composable
    fun Render(vm: GiftOfferViewModel, results: NavResultBinder?) {
        // Read during composition, because a CompositionLocal cannot be read inside the effect's
        // coroutine. When no owner is provided this is null, and a Close without results then does
        // nothing.
        val backDispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher
        // Keyed on vm, so the collection starts once per view model and is not restarted by
        // recomposition. It restarts only for a different vm, and it is cancelled when Render
        // leaves the composition.
        LaunchedEffect(vm) {
            vm.viewEffects.collect { effect ->
                when (effect) {
                    // The answer goes back to the screen that opened the sheet (Home).
                    is GiftOfferEffect.Close ->
                        if (results != null) {
                            (results.resultNavigator as ResultBackNavigator<OfferBottomSheetResult>).navigateBack(effect.result)
                        } else {
                            // Closes the sheet without returning any result to the opener.
                            backDispatcher?.onBackPressed()
                        }
                }
            }
        }
        Column(
            modifier = Modifier.fillMaxWidth().background(ThemeColors.background).padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(text = stringResource(R.string.gift_offer_title), color = ThemeColors.cardContent, fontSize = 22.sp)
            Text(text = stringResource(R.string.gift_offer_text), color = ThemeColors.cardContent, fontSize = 16.sp)
            // Neither button closes the sheet itself. The sheet closes only when the view model
            // answers with a Close effect.
            Button(onClick = { vm.onEvent(GiftOfferEvent.AcceptClicked) }, modifier = Modifier.fillMaxWidth()) {
                Text(text = stringResource(R.string.gift_offer_accept))
            }
            TextButton(onClick = { vm.onEvent(GiftOfferEvent.CloseClicked) }) {
                Text(text = stringResource(R.string.gift_offer_close), color = ThemeColors.cardContent)
            }
        }
    }
}
