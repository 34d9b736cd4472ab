@file:JvmName("LayoutSizeBridge")

package app.compose.bridge

import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.foundation.layout.size as layoutSize

// Java cannot name androidx.compose.foundation.layout.SizeKt.size-3ABfNKs (Dp parameter).
// Java: LayoutSizeBridge.size(modifier, 40f).
@JvmName("size")
fun size(modifier: Modifier, size: Dp): Modifier = modifier.layoutSize(size)
