package revive.app.core.domain.model

/** Pixel size of a piece of layout art (a banner image, a preview). */
data class Resolution(val width: Int, val height: Int) {
    /** Width over height; 1 when the height is unknown (0). */
    val aspectRatio: Float
        get() = if (height == 0) 1f else width.toFloat() / height.toFloat()
}
