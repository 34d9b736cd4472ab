package camera

/** The camera screen's modes; [id] (also read as [value]) names the mode to a subscription source or a view state. */
enum class CameraMode(@JvmField val id: Int) {
    Camera(0),
    Notification(1);

    @JvmField val value: Int = id
}
