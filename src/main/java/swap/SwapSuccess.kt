package swap

import media.VideoFormat

/**
 * The generated video at [resultUrl].
 */
data class SwapSuccess(val resultUrl: String, val format: VideoFormat) : SwapOutcome
