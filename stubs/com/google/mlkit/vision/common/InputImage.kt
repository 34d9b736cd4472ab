// Stand-in for ML Kit's vision input (com.google.mlkit:vision-common, not served here): only the
// member the app calls. The picture is decoded through the content resolver, as ML Kit does.
package com.google.mlkit.vision.common

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import java.io.IOException

/** A decoded picture handed to an ML Kit detector. */
class InputImage private constructor(val bitmap: Bitmap) {
    val width: Int get() = bitmap.width
    val height: Int get() = bitmap.height

    companion object {
        /** Decodes the picture at [uri]; throws [IOException] when it can't be read or isn't an image. */
        @JvmStatic
        @Throws(IOException::class)
        fun fromFilePath(context: Context, uri: Uri): InputImage {
            val bitmap = context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
                ?: throw IOException("Could not decode an image from $uri")
            return InputImage(bitmap)
        }
    }
}
