@file:JvmName("BlurBridge")

package app.compose.bridge

import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.draw.blur as drawBlur

// Java cannot name androidx.compose.ui.draw.BlurKt.blur-F8QBwvs (Dp parameter).
// Java: BlurBridge.blur(modifier, radius); edgeTreatment keeps its default (Rectangle).
@JvmName("blur")
fun blur(modifier: Modifier, radius: Dp): Modifier = modifier.drawBlur(radius)
