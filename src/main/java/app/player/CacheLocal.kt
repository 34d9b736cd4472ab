package app.player

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.media3.datasource.cache.Cache

/** The media cache (binding 9) for the screens that play or preload videos. */
val CacheLocal: ProvidableCompositionLocal<Cache?> = staticCompositionLocalOf { null }
