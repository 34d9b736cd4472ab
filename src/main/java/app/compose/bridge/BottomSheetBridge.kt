@file:JvmName("BottomSheetBridge")

package app.compose.bridge

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.google.accompanist.navigation.material.BottomSheetNavigator
import com.google.accompanist.navigation.material.ExperimentalMaterialNavigationApi

// Java cannot name com.google.accompanist.navigation.material.BottomSheetKt.ModalBottomSheetLayout-4erKP6g
// (Color/Dp parameters). Java: BottomSheetBridge.ModalBottomSheetLayout(navigator, modifier,
// sheetBackgroundColor, scrimColor, content, composer, 0); sheetShape, sheetElevation and
// sheetContentColor keep the accompanist defaults.
@OptIn(ExperimentalMaterialNavigationApi::class)
@Composable
@JvmName("ModalBottomSheetLayout")
fun ModalBottomSheetLayout(
    bottomSheetNavigator: BottomSheetNavigator,
    modifier: Modifier,
    sheetBackgroundColor: Color,
    scrimColor: Color,
    content: Any,
) {
    // Java hands in the compiled composable lambda (a Function2 over the Composer).
    @Suppress("UNCHECKED_CAST")
    val body = content as @Composable () -> Unit
    com.google.accompanist.navigation.material.ModalBottomSheetLayout(
        bottomSheetNavigator = bottomSheetNavigator,
        modifier = modifier,
        sheetBackgroundColor = sheetBackgroundColor,
        scrimColor = scrimColor,
        content = body,
    )
}
