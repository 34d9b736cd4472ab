package app.gallery.model

import android.net.Uri
import revive.app.feature.stable_diffusion.gallery.presentation.model.SelfieUiModel
import uistate.UiMessage

/** The primary button's label and whether it can be pressed. */
data class SelfieButtonState(val text: UiMessage, val isEnabled: Boolean)

/**
 * What the avatars selfie gallery shows: the picked [selfies] in picking order, the device's
 * [images] to pick from (none listed: [listingFailed]), the top bar's [actionLabel], the
 * [button] and a [message] to show once.
 */
data class SelfieScreenState(
    val selfies: List<SelfieUiModel>,
    val images: List<SelfieUiModel>,
    val listingFailed: Boolean,
    val actionLabel: UiMessage,
    val button: SelfieButtonState,
    val message: UiMessage?,
)

/** The terms screen's answer ([accepted] true: the user agreed). */
data class SelectionToggled(val accepted: Boolean)

/** A picked selfie was tapped: it is unpicked. */
data class SelfieClicked(val selfie: SelfieUiModel)

/** The picker's new selection. */
data class SelfiesUpdated(val selfies: List<SelfieUiModel>)

/** The camera took [uri]: it is listed first and picked. */
data class CameraPhoto(val uri: Uri)

/** The gallery's buttons, by the kind [app.gallery.ui.GalleryActionHandler] is made with. */
enum class SelfieGalleryAction { BACK, CAMERA, RELOAD, CLEAR, CONTINUE, LIMIT_REACHED, MESSAGE_SHOWN }
