@file:JvmName("OffsetBridge")

package app.compose.bridge

import androidx.compose.ui.geometry.Offset

// Java cannot name androidx.compose.ui.geometry.Offset.getX-impl / getY-impl.
// Java: OffsetBridge.getX(packedOffset) / OffsetBridge.getY(packedOffset).
@JvmName("getX")
fun getX(offset: Offset): Float = offset.x

@JvmName("getY")
fun getY(offset: Offset): Float = offset.y
