package app.device

/** The operating system a [Device] record reports; this app always reports [ANDROID]. */
enum class OsType {
    ANDROID,
    IOS,
}
