@file:JvmName("ColorBridge")

package app.compose.bridge

import androidx.compose.ui.graphics.Color

// Java cannot name androidx.compose.ui.graphics.Color members with value-class results
// (Color.Companion.getTransparent-0d7_KjU, Color.getValue-s-VKNKU, Color.box-impl).

// Java: ColorBridge.getTransparent() (packed long).
@JvmName("getTransparent")
fun getTransparent(): Color = Color.Transparent

// Java: ColorBridge.getValue(boxedColor) (packed long of a boxed Color, e.g. from a List<Color>).
@JvmName("getValue")
fun getValue(color: Color?): Long = color!!.value.toLong()

// Java: ColorBridge.box(packedColor) for `new Color(packed)` (Color's constructor is private;
// Color.box-impl is mangled). The nullable result type makes Kotlin return the boxed Color.
@JvmName("box")
fun box(color: Color): Color? = color
