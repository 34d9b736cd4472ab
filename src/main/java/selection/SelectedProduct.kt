package selection

import paywall.LoadedState
import paywallmodel.ProductItem

/** The product the user selected on this paywall, or null. */
fun LoadedState.selectedProduct(): ProductItem? = products.firstOrNull { it.selected }
