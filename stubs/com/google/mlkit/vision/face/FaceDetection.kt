// Stand-in for ML Kit face detection (com.google.mlkit:face-detection, an on-device ML engine that
// is not served here): only the members the app calls. There is no model: the detector reports
// one face box, the centred square of the picture, for every image that could be decoded.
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
    /** The faces in [image]: here one centred square box per decoded picture. */
    fun process(image: InputImage): Task<List<Face>> {
        val side = minOf(image.width, image.height)
        val left = (image.width - side) / 2
        val top = (image.height - side) / 2
        return Tasks.forResult(listOf(Face(Rect(left, top, left + side, top + side))))
    }

    override fun close() = Unit
}

/** Entry point of the face detection API. */
object FaceDetection {
    @JvmStatic
    fun getClient(options: FaceDetectorOptions): FaceDetector = FaceDetector(options)
}
