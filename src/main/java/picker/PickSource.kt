package picker

/** Where a user's photo came from: the device camera or the system gallery picker. */
enum class PickSource { CAMERA, NATIVE_GALLERY }
