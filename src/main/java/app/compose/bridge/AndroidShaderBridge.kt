@file:JvmName("AndroidShaderBridge")

package app.compose.bridge

import androidx.compose.ui.graphics.Color

// androidx.compose.ui.graphics.AndroidShader_androidKt.validateColorStops is private; this is the
// same check, taken from its bytecode (javap -c -p, Compose UI graphics 1.7.6).
// Java: AndroidShaderBridge.validateColorStops(colors, colorStops).
@JvmName("validateColorStops")
fun validateColorStops(colors: List<Color>, colorStops: List<Float>?) {
    if (colorStops == null) {
        if (colors.size < 2) {
            throw IllegalArgumentException("colors must have length of at least 2 if colorStops is omitted.")
        }
    } else if (colors.size != colorStops.size) {
        throw IllegalArgumentException("colors and colorStops arguments must have equal length.")
    }
}
