package selfie

import android.content.Context
import contentsource.ContentProviderSource
import coroutines.AppDispatchers
import rediffusion.RediffusionRepositoryLegacy

/**
 * The selfie upload of SwitchProvider ids 3 and 47 ([kind] 1 and 0). No screen in this tree opens
 * it: SwitchProvider only constructs it.
 */
class SelfieUploadUseCase(
    context: Context,
    selfieRepository: RediffusionRepositoryLegacy,
    metadataRepository: ContentProviderSource,
    avatarRepository: RediffusionRepositoryLegacy,
    dispatchers: AppDispatchers,
    kind: Int,
)
