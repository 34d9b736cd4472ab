package app.ui.gallery

/** The result gallery's action buttons. */
enum class ShareAction {
    Share,
    Mute,
}
