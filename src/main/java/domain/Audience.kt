package domain

/** Who a piece of content is shown to: everyone, only free users or only subscribers. */
enum class Audience {
    ALL,
    FREE,
    PRO;

    /** Whether a user with the given subscription state sees the content. */
    fun includes(isPro: Boolean): Boolean = when (this) {
        ALL -> true
        FREE -> !isPro
        PRO -> isPro
    }

    companion object {
        @JvmStatic
        fun fromName(name: String?): Audience =
            entries.firstOrNull { it.name.equals(name, ignoreCase = true) } ?: ALL
    }
}
