package gift

import revive.app.feature.subscription.presentation.offer.sheet.OfferBottomSheetResult

/**
 * State of the gift offer sheet (GiftOfferViewModel): [result] stays null while the offer is
 * shown and holds the user's answer once they have taken or closed it.
 */
data class GiftOfferState(val result: OfferBottomSheetResult? = null)
