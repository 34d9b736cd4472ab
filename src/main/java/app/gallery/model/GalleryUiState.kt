package app.gallery.model

/**
 * Where the photo editor's motion sheet stands over the gallery: [COLLAPSED] while the gallery is
 * folded away and the motion carousel is shown (its previews play), [EXPANDED] while the gallery is
 * open under it.
 */
enum class GalleryUiState {
    COLLAPSED,
    EXPANDED,
}
