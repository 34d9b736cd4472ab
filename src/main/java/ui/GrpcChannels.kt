/*
 * Wraps the bridge's MaterialTheme in the app's dark palette. Each null argument is replaced with
 * a default, and the raw Composer and change mask are passed straight through.
 */
package ui

import androidx.compose.material.Colors
import androidx.compose.material.Shapes
import androidx.compose.material.Typography
import androidx.compose.material.darkColors
import androidx.compose.runtime.Composer
import app.compose.bridge.MaterialThemeKt
import app.ui.layout.ThemeColors

/**
 * The app's Material theme: dark, on the app's colours. A null argument takes the app's default.
 */
object GrpcChannels {
    /**
     * Built once, on first use of the object. Primary and the on-colours use selectedcolor, and
     * the backgrounds use themecolor.
     */
    private val appColors: Colors = darkColors(
        primary = ThemeColors.selectedcolor,
        background = ThemeColors.themecolor,
        surface = ThemeColors.themecolor,
        onPrimary = ThemeColors.themecolor,
        onBackground = ThemeColors.selectedcolor,
        onSurface = ThemeColors.selectedcolor,
    )

    fun AppTheme(
        colors: Colors?,
        typography: Typography?,
        shapes: Shapes?,
        content: Function2<Composer, Int, Any?>,
        composer: Composer,
        changed: Int
    ) {
        // The mask 7168 keeps bits 10 to 12 of changed. theme.AppTheme moves its bits 1 to 3
        // there: changed 6 gives (6 and 14) shl 9 = 3072, and 3072 and 7168 = 3072.
        MaterialThemeKt.MaterialTheme(colors ?: appColors, typography ?: Typography(), shapes ?: Shapes(), content, composer, changed and 7168)
    }
}
