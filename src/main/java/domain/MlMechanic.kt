package domain

/**
 * The processing a layout collection or banner leads to: which feature opens when it is tapped.
 * Unknown backend values map to [UNSPECIFIED].
 */
enum class MlMechanic {
    UNSPECIFIED,
    ANIMATE,
    SWAP,
    AI_VIDEO,
    POSTCARD,
    REDIFFUSION;

    companion object {
        /** The mechanic of a backend name such as "animate" or "ai_video"; [UNSPECIFIED] if unknown. */
        @JvmStatic
        fun fromName(name: String?): MlMechanic =
            entries.firstOrNull { it.name.equals(name, ignoreCase = true) } ?: UNSPECIFIED
    }
}
