package revive.app.core.ui.model

/** A face (actor) of a motion, as the UI shows it: its id and the image of the face. */
data class UiActor(
    val id: String,
    val imageUrl: String?,
)
