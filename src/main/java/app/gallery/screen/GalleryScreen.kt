/*
 * Shows the paywall for one product and passes the user's choices to a PaywallViewModel as events.
 * The screen uses the given view model or, when that is null, the current back-stack entry's one.
 * It renders the ui state as a spinner, an unavailable text or a buy button, with an
 * unfinished-purchase note below. The close button and system back both send Close. Results travel
 * the other way: each value on viewEffects is handed to resultNavigator.navigateBack, so this
 * screen only leaves with a result when the view model emits one.
 */
package app.gallery.screen

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.gallery.ui.entryViewModel
import app.ui.layout.ThemeColors
import com.ramcosta.composedestinations.result.ResultBackNavigator
import paywall.PaywallEvent
import paywall.PaywallViewModel
import paywall.PurchaseRequested
import revive.app.R
import revive.app.feature.paywall.presentation.model.PaywallResult

/**
 * The paywall screen (PaywallDestination, `paywall_screen/{source}?payload=`): the pack product
 * its [PaywallViewModel] sells, at the store's price. An unpaid attempt is reported here; leaving
 * (close, back or a paid purchase) returns the view model's [PaywallResult] to the opener through
 * [resultNavigator].
 */
object GalleryScreen {
    @Composable
    fun Show(viewModel: PaywallViewModel?, resultNavigator: ResultBackNavigator<PaywallResult>) {
        // A passed-in view model wins. Otherwise the entry's Hilt view model is looked up, and
        // entryViewModel casts LocalViewModelStoreOwner to NavBackStackEntry, so that path needs a
        // back-stack entry as owner.
        val vm = viewModel ?: entryViewModel<PaywallViewModel>()
        val state by vm.uiState.collectAsStateWithLifecycle()
        // The purchase call needs an Activity, but the composition's context may be a wrapper
        // around it. findActivity unwraps it, and a null result here makes the buy button do
        // nothing on click.
        val activity = LocalContext.current.findActivity()
        // Each view effect's result is sent back to the opener, which pops this screen. Keyed on
        // vm, so the collection restarts only when the view model instance changes.
        LaunchedEffect(vm) { vm.viewEffects.collect { resultNavigator.navigateBack(it.result) } }
        // System back goes through the same Close event as the close button, so the view model
        // chooses the result rather than the screen being popped without one.
        androidx.activity.compose.BackHandler { vm.onEvent(PaywallEvent.Close) }

        Column(Modifier.fillMaxSize().background(ThemeColors.background).statusBarsPadding().padding(16.dp)) {
            TextButton(onClick = { vm.onEvent(PaywallEvent.Close) }) { Text(stringResource(R.string.paywall_close)) }
            Text(stringResource(R.string.avatars_paywall_title), color = ThemeColors.selectedcolor, fontSize = 22.sp)
            Text(stringResource(R.string.avatars_paywall_text), color = ThemeColors.shieldcolor, modifier = Modifier.padding(top = 8.dp))
            val product = state.product
            // The order of the branches matters. While isLoading is true, the spinner hides any
            // product already in the state. After loading, a null product shows the unavailable
            // text instead of a button.
            when {
                state.isLoading -> CircularProgressIndicator(Modifier.padding(top = 24.dp))
                // product is a local val, so the else branch below sees it smart-cast to non-null.
                product == null -> Text(stringResource(R.string.avatars_paywall_unavailable), color = ThemeColors.selectedcolor, modifier = Modifier.padding(top = 24.dp))
                else -> Button(
                    onClick = { if (activity != null) vm.onEvent(PurchaseRequested(activity, product)) },
                    enabled = !state.isPurchasing,
                    modifier = Modifier.fillMaxWidth().padding(top = 24.dp),
                ) { Text(stringResource(R.string.avatars_paywall_buy, product.formattedPrice)) }
            }
            // Shown under whichever of the three states above applies, so it can sit below an
            // enabled buy button for another try.
            if (state.notCompleted) {
                Text(stringResource(R.string.paywall_purchase_not_completed), color = ThemeColors.selectedcolor, modifier = Modifier.padding(top = 16.dp))
            }
        }
    }

    /**
     * tailrec turns the baseContext walk into a loop. A chain ending in a Context that is neither
     * an Activity nor a ContextWrapper gives null.
     */
    private tailrec fun Context.findActivity(): Activity? = when (this) {
        is Activity -> this
        is ContextWrapper -> baseContext.findActivity()
        else -> null
    }
}
