package collage

/** A cell of the linear collage (an [Image], or a spacer); the selected one is the one being edited. */
interface CollageItem {
    val isSelected: Boolean
}
