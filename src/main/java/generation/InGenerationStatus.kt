package generation

/**
 * A generation the backend is still working on. [processingStartMs] is when it was started and
 * [processingTimeMs] how long it is expected to take; [timeToWaitMs] is the wait the backend last
 * asked for before the next status check.
 */
data class InGenerationStatus(
    override val id: String,
    override val contentId: String,
    override val contentTitle: String,
    val contentPreview: String?,
    val processingStartMs: Long,
    val processingTimeMs: Long,
    val timeToWaitMs: Long
) : GenerationStatus
