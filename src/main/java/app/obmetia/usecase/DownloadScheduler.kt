package app.obmetia.usecase

import app.parcel.AvatarGenerationStatus
import app.parcel.CompletedStatus
import app.parcel.FailedStatus
import app.parcel.ProgressStatus
import rediffusion.RediffusionRepositoryLegacy
import rediffusion.RediffusionStatus

/**
 * Asks the backend for the state of the avatar generations [ids] (one request) and answers each
 * as a [AvatarGenerationStatus]; a failed request is a failed [Result].
 */
class DownloadScheduler(private val repository: RediffusionRepositoryLegacy) {
    suspend operator fun invoke(ids: List<String>): Result<List<AvatarGenerationStatus>> =
        repository.getStatuses(ids).map { statuses ->
            statuses.map { status ->
                when (status.state) {
                    RediffusionStatus.STATE_COMPLETED -> CompletedStatus(status.rediffusionId, status.imageUrls)
                    RediffusionStatus.STATE_FAILED -> FailedStatus(status.rediffusionId, false, status.error)
                    else -> ProgressStatus(status.rediffusionId, status.remainingMs)
                }
            }
        }
}
