package app.home.ui

import motions.MotionRef

/**
 * Which loaded motions a layout list keeps: those whose title holds [query] (all when blank), and
 * only free ones when [freeOnly].
 */
data class SearchFilter(
    val query: String = "",
    val freeOnly: Boolean = false,
) {
    fun accepts(motion: MotionRef): Boolean =
        (query.isBlank() || motion.title.contains(query.trim(), ignoreCase = true)) &&
            (!freeOnly || !motion.isPro)

    companion object {
        /** Keeps everything. */
        @JvmField
        val None = SearchFilter()
    }
}
