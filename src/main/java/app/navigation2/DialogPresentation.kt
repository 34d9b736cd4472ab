package app.navigation2

import androidx.compose.ui.window.DialogProperties
import com.ramcosta.composedestinations.spec.DestinationStyle

/** A [NavPresentation] that the nav host adds as a dialog destination with [properties]. */
interface DialogPresentation : NavPresentation, DestinationStyle.Dialog

/** A dialog with the platform's default [DialogProperties]. */
val defaultDialogPresentation: DialogPresentation = object : DialogPresentation {
    override val properties: DialogProperties = DialogProperties()
}
