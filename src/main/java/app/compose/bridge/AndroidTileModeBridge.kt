@file:JvmName("AndroidTileModeBridge")

package app.compose.bridge

import androidx.compose.ui.graphics.TileMode
import androidx.compose.ui.graphics.toAndroidTileMode as androidTileMode

// Java cannot name androidx.compose.ui.graphics.AndroidTileMode_androidKt.toAndroidTileMode-0vamqd0
// (TileMode parameter). Java: AndroidTileModeBridge.toAndroidTileMode(0) (0 = TileMode.Clamp).
@JvmName("toAndroidTileMode")
fun toAndroidTileMode(tileMode: TileMode): android.graphics.Shader.TileMode =
    tileMode.androidTileMode()
