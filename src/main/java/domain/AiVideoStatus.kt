package domain

/**
 * The face rule of an AI-video style, checked on the photos the user picks (in this order: exactly
 * one face, exactly two faces, at least one face, any number).
 */
enum class AiVideoStatus {
    ONE_FACE,
    TWO_FACES,
    AT_LEAST_ONE_FACE,
    ANY;

    companion object {
        @JvmStatic
        fun fromOrdinal(value: Int): AiVideoStatus = entries.getOrElse(value) { ANY }
    }
}
