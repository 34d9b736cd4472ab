package generation

/**
 * A generation that failed. [errorType] is the backend's reason (`reason` column) and [errorData]
 * its message, sent as "error_data" with the error event.
 */
data class ErrorStatus(
    override val id: String,
    override val contentId: String,
    override val contentTitle: String,
    val errorType: ErrorType,
    val errorData: String?
) : GenerationStatus

/**
 * Why a generation failed. The stored `reason` text is the constant's name; a reason this build
 * does not know reads as [UNKNOWN].
 */
enum class ErrorType {
    UNKNOWN,
    NO_FACE,
    INAPPROPRIATE_CONTENT,
    TIMEOUT,
    SERVER_ERROR;

    companion object {
        fun fromReason(reason: String?): ErrorType =
            entries.firstOrNull { it.name.equals(reason, ignoreCase = true) } ?: UNKNOWN
    }
}
