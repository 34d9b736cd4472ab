package app.player

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.media3.datasource.cache.Cache
import ui.compose.wrappers2.DefaultProvider

/**
 * The media cache (binding 9) for the screens that play or preload videos; the main screen
 * provides it, and reading it outside that throws (DefaultProvider kind 10).
 */
val CacheLocal: ProvidableCompositionLocal<Cache?> = staticCompositionLocalOf { DefaultProvider(10).invoke() as Cache? }
