package app.settings.locals

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import screen.ScreenModel

/**
 * The main activity's ad presenter ([ScreenModel], built once by MainActivityContent), for the
 * screens under the root content that show a full-screen ad themselves.
 */
val LocalSettings: ProvidableCompositionLocal<ScreenModel> =
    staticCompositionLocalOf { error("LocalSettings is provided by the root content only") }
