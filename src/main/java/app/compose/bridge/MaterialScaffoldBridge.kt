@file:JvmName("MaterialScaffoldBridge")

package app.compose.bridge

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer

// Java cannot name androidx.compose.material.ScaffoldKt.Scaffold-27mzLpw (Color/Dp parameters).
// Java: MaterialScaffoldBridge.Scaffold(bottomBar, content, composer, 0); every other parameter
// keeps the material default.
@Composable
@JvmName("Scaffold")
fun Scaffold(bottomBar: Any, content: Any) {
    // Java hands in the compiled composable lambdas (Functions over the Composer).
    @Suppress("UNCHECKED_CAST")
    androidx.compose.material.Scaffold(
        bottomBar = bottomBar as @Composable () -> Unit,
        content = { padding -> ComposableCalls.invoke(content, padding, currentComposer, 0) }
    )
}
