package domain

/** How tall a home banner is drawn. Unknown backend values map to [MEDIUM]. */
enum class BannerSize {
    SMALL,
    MEDIUM,
    LARGE;

    companion object {
        @JvmStatic
        fun fromName(name: String?): BannerSize =
            entries.firstOrNull { it.name.equals(name, ignoreCase = true) } ?: MEDIUM
    }
}
