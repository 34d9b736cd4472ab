package galleryui

/** What the carousel's gallery is open for: [PHOTO_EDITOR], picking the photo a motion animates. */
enum class GalleryMode {
    PHOTO_EDITOR,
}
