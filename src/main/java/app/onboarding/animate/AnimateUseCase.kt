package app.onboarding.animate

import android.content.Context
import android.net.Uri
import java.io.File
import java.io.FileNotFoundException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import revive.app.feature.preview.presentation.model.ProcessingResult

/**
 * What the onboarding animates: the quiz photo ([processingResult]) with the motion the user
 * picked ([selectedMotionId]) or, without one, the remote onboarding animation ([animationFileId]).
 */
data class AnimateParams(
    val processingResult: ProcessingResult,
    val selectedMotionId: String?,
    val animationFileId: String?,
)

/** The prepared animation [file] of an [AnimateParams]. */
data class AnimateResult(val file: File)

/**
 * Prepares the onboarding animation's file: the quiz photo, read from its uri, is stored in the
 * app's cache under the motion it is animated with (`onboarding_animation/<motion>_<image>`),
 * where the offer screen plays it. It fails when the photo cannot be read. The motion itself is
 * rendered by the offer screen's player, not here.
 */
class AnimateUseCase(private val context: Context) {

    suspend fun execute(params: AnimateParams): Result<AnimateResult> = withContext(Dispatchers.IO) {
        runCatching {
            val source = Uri.parse(params.processingResult.imageUri)
            val motion = params.selectedMotionId ?: params.animationFileId ?: DEFAULT_MOTION
            val dir = File(context.cacheDir, DIRECTORY).apply { mkdirs() }
            val target = File(dir, "${safe(motion)}_${safe(params.processingResult.id)}")
            val input = if (source.scheme == null || source.scheme == "file") {
                File(source.path ?: params.processingResult.imageUri).inputStream()
            } else {
                context.contentResolver.openInputStream(source)
                    ?: throw FileNotFoundException("No content at $source")
            }
            input.use { from -> target.outputStream().use { to -> from.copyTo(to) } }
            AnimateResult(target)
        }
    }

    private fun safe(name: String): String = name.replace(Regex("[^A-Za-z0-9._-]"), "_")

    companion object {
        const val DIRECTORY = "onboarding_animation"
        const val DEFAULT_MOTION = "default"
    }
}
