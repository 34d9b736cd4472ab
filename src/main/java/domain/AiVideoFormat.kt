package domain

/**
 * The input format of an AI-video style: [DEFAULT] takes one photo, [VIDU] two (main and secondary).
 */
enum class AiVideoFormat {
    DEFAULT,
    VIDU;

    companion object {
        @JvmStatic
        fun fromOrdinal(value: Int): AiVideoFormat = entries.getOrElse(value) { DEFAULT }
    }
}
