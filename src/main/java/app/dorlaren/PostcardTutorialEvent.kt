package app.dorlaren

import revive.app.core.ui.model.UiLayoutCollectionItem
import revive.app.feature.core.presentation.contract.ViewEvent

/** What the greeting-cards screen tells its view model. */
sealed class PostcardTutorialEvent : ViewEvent {
    /** The header's back button was tapped. */
    object Back : PostcardTutorialEvent()

    /** A card style was picked. */
    data class StyleClicked(val style: UiLayoutCollectionItem.PostcardStyle) : PostcardTutorialEvent()
}
