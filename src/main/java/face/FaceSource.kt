package face

/** How a face on a processing result was found: by face detection, or placed by the user. */
enum class FaceSource {
    DETECTED,
    MANUAL,
}
