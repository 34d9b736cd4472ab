@file:JvmName("GeometrySizeBridge")

package app.compose.bridge

import androidx.compose.ui.geometry.Size

// Java cannot name androidx.compose.ui.geometry.Size.getWidth-impl / getHeight-impl.
// Java: GeometrySizeBridge.getWidth(packedSize).
@JvmName("getWidth")
fun getWidth(size: Size): Float = size.width
