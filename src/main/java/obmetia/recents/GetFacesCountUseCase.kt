package obmetia.recents

import android.content.Context
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.face.FaceDetection
import com.google.mlkit.vision.face.FaceDetectorOptions
import coroutines.AppDispatchers
import kotlinx.coroutines.withContext
import logging.AppLog
import revive.app.feature.gallery.data.model.ImageContent

/**
 * Counts the faces in a picked picture with ML Kit face detection: the face-counting operation
 * (kind 3) of [RecentUserModelsProvider], on its own so the AI-video gallery can use it while that
 * four-in-one class (rate dialog, premium check, recent models, faces) is not in the build.
 */
class GetFacesCountUseCase(
    private val context: Context,
    private val dispatchers: AppDispatchers,
) {
    private val detector = FaceDetection.getClient(FaceDetectorOptions.Builder().build())

    /** The number of faces found in [content]; any failure (unreadable picture) counts as none. */
    suspend fun countFaces(content: ImageContent): Int = withContext(dispatchers.io) {
        try {
            val inputImage = InputImage.fromFilePath(context, content.image.uri)
            Tasks.await(detector.process(inputImage)).size
        } catch (e: Exception) {
            AppLog.tree.e("Could not count faces", e)
            0
        }
    }
}
