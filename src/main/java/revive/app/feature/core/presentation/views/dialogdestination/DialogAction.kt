package revive.app.feature.core.presentation.views.dialogdestination

/** How a dialog ended: its positive or negative button, or dismissed (back or outside tap). */
enum class DialogAction { POSITIVE, NEGATIVE, DISMISS }
