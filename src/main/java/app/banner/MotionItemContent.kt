package app.banner

import androidx.compose.ui.unit.dp

/** Sizes of the pro banner above the motion lists. */
object MotionItemContent {
    /** The pro banner's height: the logo row with the 40 dp lock badge and its margins. */
    val bannerHeight = 56.dp
}
