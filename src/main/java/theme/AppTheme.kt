package theme

import androidx.compose.runtime.Composer
import ui.GrpcChannels

/** The app's Material theme ([GrpcChannels.AppTheme]) with its default colours, around [content]. */
fun AppTheme(content: Function2<Composer, Int, Any?>, composer: Composer, changed: Int) {
    GrpcChannels.AppTheme(null, null, null, content, composer, (changed and 14) shl 9)
}
