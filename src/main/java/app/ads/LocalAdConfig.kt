package app.ads

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import app.ads.config.ConfigLoader

/**
 * The ads remote config (MainActivity's `currentAdConfig()`, its ItemSource's loader) for the
 * screens under the root content, e.g. to pick the ad type ([ConfigLoader.adType]).
 */
val LocalAdConfig: ProvidableCompositionLocal<ConfigLoader> =
    staticCompositionLocalOf { error("LocalAdConfig is provided by the root content only") }
