package giftoffer

import gift.GiftOfferState
import q7.BaseViewModel
import revive.app.feature.subscription.presentation.offer.sheet.OfferBottomSheetResult

/** What the user does on the gift offer sheet. */
sealed interface GiftOfferEvent {
    data object AcceptClicked : GiftOfferEvent
    data object CloseClicked : GiftOfferEvent
}

/** The sheet's one-off effects: close it with the user's answer. */
sealed interface GiftOfferEffect {
    data class Close(val result: OfferBottomSheetResult) : GiftOfferEffect
}

/**
 * The gift offer bottom sheet (OfferBottomSheetDestination, view-model binding 33; building it
 * logs "popup_offer_shown"). Taking or closing the offer records the answer in the state and
 * closes the sheet with it.
 */
class GiftOfferViewModel(
    initialState: GiftOfferState,
) : BaseViewModel<GiftOfferState, GiftOfferEvent, GiftOfferEffect>(initialState) {

    override suspend fun handleEvent(event: GiftOfferEvent) {
        val result = when (event) {
            GiftOfferEvent.AcceptClicked -> OfferBottomSheetResult.ACCEPTED
            GiftOfferEvent.CloseClicked -> OfferBottomSheetResult.DISMISSED
        }
        setState { copy(result = result) }
        sendEffect { GiftOfferEffect.Close(result) }
    }
}
