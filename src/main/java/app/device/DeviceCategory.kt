package app.device

/** The kind of device a [Device] record describes to the push service. */
enum class DeviceCategory {
    MOBILE,
    TABLET,
}
