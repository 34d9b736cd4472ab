package avatars

/** Where the user opened the avatars feature from; [value] is sent as analytics `source`. */
enum class AvatarsSource(val value: String)
