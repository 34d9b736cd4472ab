package analytics

/** Where the user's photo of the current flow came from, reported as [value]. */
enum class ImageOrigin(val value: String) {
    CAMERA("camera"),
    NATIVE_GALLERY("native_gallery"),
    RECENT_PHOTOS("recent_photos"),
    GALLERY("gallery"),
    POPULAR("popular"),
}
