package app.player

import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.RememberObserver
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.platform.LocalContext
import androidx.media3.common.Player
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.datasource.cache.Cache
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import android.content.Context
import ui.compose.wrappers2.DefaultProvider

/**
 * The one video player of the main screen: built over the media cache, remembered by the root
 * content and handed to the screens through [LocalExoPlayer] (reading it outside that throws:
 * DefaultProvider kind 11).
 */
object PlayerFactory {
    val LocalExoPlayer: ProvidableCompositionLocal<ExoPlayer?> = staticCompositionLocalOf { DefaultProvider(11).invoke() as ExoPlayer? }

    /**
     * Remembers a player that reads through [cache] and releases it when it leaves the
     * composition. [repeatMode] defaults (bit 2 of [defaults]) to repeating the current item.
     */
    @OptIn(InternalComposeApi::class)
    fun rememberPlayer(cache: Cache, repeatMode: Int, composer: Composer, changed: Int, defaults: Int): ExoPlayer {
        val mode = if (defaults and 2 != 0) Player.REPEAT_MODE_ONE else repeatMode
        val context = composer.consume(LocalContext) as Context
        composer.startReplaceGroup(-1716451209)
        var remembered = composer.rememberedValue()
        if (remembered === Composer.Empty) {
            remembered = ReleasedOnForget(build(context, cache, mode))
            composer.updateRememberedValue(remembered)
        }
        composer.endReplaceGroup()
        return (remembered as ReleasedOnForget).player
    }

    private fun build(context: Context, cache: Cache, repeatMode: Int): ExoPlayer {
        val dataSource = CacheDataSource.Factory()
            .setCache(cache)
            .setUpstreamDataSourceFactory(DefaultHttpDataSource.Factory())
        return ExoPlayer.Builder(context)
            .setMediaSourceFactory(DefaultMediaSourceFactory(dataSource))
            .build()
            .also { it.repeatMode = repeatMode }
    }

    private class ReleasedOnForget(val player: ExoPlayer) : RememberObserver {
        override fun onRemembered() = Unit

        override fun onForgotten() = player.release()

        override fun onAbandoned() = player.release()
    }
}
