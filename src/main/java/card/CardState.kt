package card

import android.net.Uri
import revive.app.core.ui.model.util.Image

/**
 * One card of the result gallery: its still [image] (placeholder and background), the [video]
 * playing over it (none for a still result), whether the sound is [muted] and whether the
 * [watermark] shows on it.
 */
data class CardState(
    val image: Image,
    val muted: Boolean,
    val video: Uri? = null,
    val watermark: Boolean = false,
)
