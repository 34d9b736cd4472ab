package upgrade

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.billing.PurchaseManager
import app.main.UpgradeAssistedFactory
import content.FeatureFlagSource

/**
 * View model of SwitchProvider id 40. No screen in this tree opens it: SwitchProvider only
 * constructs it.
 */
class UpgradeViewModel(
    purchaseManager: PurchaseManager,
    featureFlagSource: FeatureFlagSource,
    factory: UpgradeAssistedFactory,
    savedStateHandle: SavedStateHandle,
) : ViewModel()
