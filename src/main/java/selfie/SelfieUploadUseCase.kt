package selfie

import android.content.Context
import android.net.Uri
import contentsource.ContentProviderSource
import coroutines.AppDispatchers
import download.DownloadRepository
import rediffusion.RediffusionRepositoryLegacy

/**
 * Uploads a photo the user picked (an avatar selfie, a face to animate, an AI video's photo) to
 * the backend through [selfieRepository], with the type [metadataRepository] reads for it, and
 * gives the id the backend keeps it under: the id that the generation requests name. SwitchProvider
 * builds it with [kind] 1 for the selfie upload screen and 0 for face capture; [context],
 * [avatarRepository], [dispatchers] and [kind] serve no job in this tree.
 */
class SelfieUploadUseCase(
    private val context: Context,
    private val selfieRepository: DownloadRepository,
    private val metadataRepository: ContentProviderSource,
    private val avatarRepository: RediffusionRepositoryLegacy,
    private val dispatchers: AppDispatchers,
    private val kind: Int,
) {
    suspend operator fun invoke(photo: Uri): String = selfieRepository.upload(photo, metadataRepository.mimeType(photo))
}
