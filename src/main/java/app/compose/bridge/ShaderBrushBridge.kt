package app.compose.bridge

import android.graphics.Shader
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.geometry.isUnspecified
import androidx.compose.ui.graphics.ShaderBrush

// Java cannot override androidx.compose.ui.graphics.ShaderBrush.createShader-uvyYCjk (Size
// parameter). A Java brush extends this class and overrides createShader(long size), which gets
// the same packed Size value (Size.packedValue is internal, so it is packed again here the way
// geometry.SizeKt.Size(width, height) packs it; Unspecified keeps its packed NaN pair).
abstract class ShaderBrushBridge : ShaderBrush() {
    final override fun createShader(size: Size): Shader = createShader(
        if (size.isUnspecified) {
            0x7FC000007FC00000L
        } else {
            (size.width.toRawBits().toLong() shl 32) or (size.height.toRawBits().toLong() and 0xFFFFFFFFL)
        }
    )

    abstract fun createShader(size: Long): Shader
}
