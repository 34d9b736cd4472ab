package app.home.ui

/** A page request of a layout pipeline: the collection [parentId] and the page cursor [layoutId]. */
data class LoadRequest(
    val parentId: String,
    val layoutId: String?,
)
