@file:JvmName("ColorKtBridge")

package app.compose.bridge

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb as colorToArgb

// Java cannot name androidx.compose.ui.graphics.ColorKt.toArgb-8_81llA (Color parameter).
// Java: ColorKtBridge.toArgb(packedColor).
@JvmName("toArgb")
fun toArgb(color: Color): Int = color.colorToArgb()
