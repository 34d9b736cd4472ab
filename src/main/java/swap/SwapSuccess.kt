package swap

import media.VideoFormat

/**
 * The generated video at [value] (its URL).
 */
data class SwapSuccess(val value: String, val format: VideoFormat) : SwapOutcome
