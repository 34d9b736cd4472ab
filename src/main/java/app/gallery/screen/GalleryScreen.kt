package app.gallery.screen

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.HiltViewModelFactory
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavBackStackEntry
import app.offer.ComposableHelper
import app.offer.SubscriptionEffect
import app.offer.SubscriptionViewModel
import app.savedstate.serializers.PayloadArgType
import kotlinx.coroutines.launch
import revive.app.R
import bindings.ScreenBindings
import com.ramcosta.composedestinations.result.ResultBackNavigator
import paywall.PaywallAction
import paywall.asLoaded
import revive.app.feature.paywall.presentation.model.PaywallResult

/**
 * The paywall screen (PaywallDestination, `paywall_screen/{source}?payload=`). It is the
 * subscription paywall: the one subscription view model ([SubscriptionViewModel], read from the
 * same `source` argument) and its content, with the store's prices. Leaving it returns a
 * [PaywallResult] to the opener through [resultNavigator]: the product last chosen, an empty
 * purchase token (no consumable was bought here) and the opener's payload.
 */
object GalleryScreen {
    @Composable
    fun Show(viewModel: SubscriptionViewModel?, resultNavigator: ResultBackNavigator<PaywallResult>) {
        val entry = androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner.current as NavBackStackEntry
        val context = LocalContext.current
        val vm = viewModel ?: remember(entry) {
            ViewModelProvider(entry.viewModelStore, HiltViewModelFactory(context, entry), entry.defaultViewModelCreationExtras)[SubscriptionViewModel::class.java]
        }
        val payload = remember(entry) { (entry.arguments ?: Bundle()).let { PayloadArgType.safeGet(it, "payload") } }
        val bindings = remember { ScreenBindings() }
        LaunchedEffect(vm) {
            vm.viewEffects.collect { effect ->
                val products = vm.uiState.value.asLoaded()?.products.orEmpty()
                val product = products.firstOrNull { it.selected } ?: products.firstOrNull()
                // The view model leaves with NavigateBack(isSubscribed = false) unless its own pro
                // check passed (ContinueOnboarding); the subscription's token stays with
                // SubscriptionManager, so the result carries none (empty = unpaid for the opener).
                if (effect is SubscriptionEffect.PurchaseNotCompleted) {
                    launch { bindings.snackbarHostState.showSnackbar(context.getString(R.string.paywall_purchase_not_completed)) }
                } else if (effect is SubscriptionEffect.NavigateBack || effect is SubscriptionEffect.ContinueOnboarding) {
                    resultNavigator.navigateBack(PaywallResult(product?.sku.orEmpty(), "", payload))
                }
            }
        }
        val uiState = vm.uiState.collectAsState()
        ComposableHelper(uiState, vm, bindings, false).Content()
        androidx.activity.compose.BackHandler { vm.handleAction(PaywallAction.LoadAction) }
    }
}
