package domain

/** How a home banner is drawn: a tall card or a compact one. Unknown backend values map to [DEFAULT]. */
enum class BannerSize {
    DEFAULT,
    COMPACT;

    companion object {
        @JvmStatic
        fun fromName(name: String?): BannerSize =
            entries.firstOrNull { it.name.equals(name, ignoreCase = true) } ?: DEFAULT
    }
}
