package app.parcel

/** The backend's answer for one avatar generation [rediffusionId]. */
sealed interface AvatarGenerationStatus {
    val rediffusionId: String
}

/** Still running. */
data class ProgressStatus(override val rediffusionId: String, val remainingMs: Long) : AvatarGenerationStatus

/** Done; [imageUrls] are the avatars. */
data class CompletedStatus(override val rediffusionId: String, val imageUrls: List<String>) : AvatarGenerationStatus

/**
 * Failed with [error]. A retryable failure is polled again; any other (the backend's failed state)
 * is final, so the generation is marked FAILED and the user may start it again.
 */
data class FailedStatus(override val rediffusionId: String, val isRetryable: Boolean, val error: String) : AvatarGenerationStatus
