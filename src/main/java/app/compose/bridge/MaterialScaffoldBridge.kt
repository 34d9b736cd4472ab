@file:JvmName("MaterialScaffoldBridge")

package app.compose.bridge

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable

// Java cannot name androidx.compose.material.ScaffoldKt.Scaffold-27mzLpw (Color/Dp parameters).
// Java: MaterialScaffoldBridge.Scaffold(bottomBar, content, composer, 0); every other parameter
// keeps the material default.
@Composable
@JvmName("Scaffold")
fun Scaffold(bottomBar: @Composable () -> Unit, content: @Composable (PaddingValues) -> Unit) {
    androidx.compose.material.Scaffold(bottomBar = bottomBar, content = content)
}
