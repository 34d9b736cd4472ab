package checkout

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.billing.PurchaseEvent
import app.billing.PurchaseManager
import app.main.CheckoutAssistedFactory
import app.obmetia.prefs.PrefsStore
import billing.BillingStateHolder
import content.FeatureFlagSource
import kotlinx.coroutines.flow.Flow

/**
 * View model of SwitchProvider id 10. No screen in this tree opens it: SwitchProvider only
 * constructs it.
 */
class CheckoutViewModel(
    billingState: BillingStateHolder,
    prefsStore: PrefsStore,
    purchaseManager: PurchaseManager,
    homeFeatureFlags: FeatureFlagSource,
    savedStateHandle: SavedStateHandle,
    billingEvents: Flow<PurchaseEvent>,
    factory: CheckoutAssistedFactory,
) : ViewModel()
