package picker

/**
 * Where a user's photo came from: the device camera, the system gallery picker, or (in the AI-video
 * gallery) its recent photos, its own gallery grid or its popular photos. The AI-video gallery maps
 * these by position to analytics.ImageOrigin, so the order stays.
 */
enum class PickSource { CAMERA, NATIVE_GALLERY, RECENT_PHOTOS, GALLERY, POPULAR }
