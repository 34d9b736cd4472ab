// Stand-in for ML Kit face detection (com.google.mlkit:face-detection, an on-device ML engine that
// is not served here): only the members the app calls. There is no model: the detector reports
// the same number of face boxes for every image that could be decoded: one, or as many as the
// system property `revive.mlkit.faces` says.
package com.google.mlkit.vision.face

import android.graphics.Rect
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.vision.common.InputImage

/** A detected face, by its box in the picture's pixels. */
class Face(val boundingBox: Rect)

/** Detector settings (the stand-in has none to honour). */
class FaceDetectorOptions private constructor() {
    class Builder {
        fun build(): FaceDetectorOptions = FaceDetectorOptions()
    }
}

/** A face detector client. */
class FaceDetector internal constructor(val options: FaceDetectorOptions) : java.io.Closeable {
    /**
     * The faces in [image]: here `revive.mlkit.faces` boxes (one when unset), side by side across
     * the picture's middle, each as wide as its share of the width.
     */
    fun process(image: InputImage): Task<List<Face>> {
        val count = System.getProperty("revive.mlkit.faces")?.toIntOrNull()?.coerceAtLeast(0) ?: 1
        val side = minOf(image.height, image.width / count.coerceAtLeast(1))
        val top = (image.height - side) / 2
        return Tasks.forResult(List(count) { i ->
            val left = image.width * i / count + (image.width / count - side) / 2
            Face(Rect(left, top, left + side, top + side))
        })
    }

    override fun close() = Unit
}

/** Entry point of the face detection API. */
object FaceDetection {
    @JvmStatic
    fun getClient(options: FaceDetectorOptions): FaceDetector = FaceDetector(options)
}
