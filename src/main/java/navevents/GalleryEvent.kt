package navevents

import app.terms.TermsAgreementArgs
import revive.app.feature.stable_diffusion.gender.presentation.model.AvatarGenderNavArgs
import uistate.UiMessage

/** Where the avatars selfie gallery sends the user, or what it shows ([app.gallery.ui.NavigationEventCollector] follows it). */
sealed class GalleryEvent {
    object BackRequested : GalleryEvent()
    data class ShowError(val message: UiMessage) : GalleryEvent()
    data class ShowMessage(val message: UiMessage) : GalleryEvent()
    object NavigateCamera : GalleryEvent()
    data class NavigateAvatarGenderChoose(val input: AvatarGenderNavArgs) : GalleryEvent()
    data class NavigateTermsAgreement(val input: TermsAgreementArgs) : GalleryEvent()
    object ImageLoaded : GalleryEvent()
}
