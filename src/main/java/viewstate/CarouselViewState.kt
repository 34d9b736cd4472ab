package viewstate

import androidx.compose.runtime.State
import galleryui.GalleryMode
import revive.app.core.ui.composable.scalableimage.ScalableImageState
import revive.app.core.ui.model.UiLayoutCollectionItem
import revive.app.feature.gallery.data.model.ImageContent

/** How the gallery under the carousel lays out the device's photos (its first tab is the grid). */
enum class GalleryLayoutType {
    GRID,
}

/**
 * The motion carousel over the photo gallery as its composables read it. Each property reads a
 * snapshot state, so states derived from it follow the screen's view model.
 */
class CarouselViewState(
    private val motions: State<List<UiLayoutCollectionItem.Motion>>,
    private val selectedMotionId: State<Long?>,
    private val buttonIcon: State<Boolean>,
    val scalableImageState: ScalableImageState,
    val mode: GalleryMode = GalleryMode.PHOTO_EDITOR,
    val layoutType: GalleryLayoutType = GalleryLayoutType.GRID,
) {
    val items: List<UiLayoutCollectionItem.Motion> get() = motions.value

    /** The motion the carousel is centred on. */
    val selectedId: Long? get() = selectedMotionId.value

    /** The motion the carousel highlights: the centred one. */
    val highlightedId: Long? get() = selectedMotionId.value

    /** The placed photo, or an empty image before one is picked. */
    val image: ImageContent get() = scalableImageState.imageTransform.value?.content ?: ImageContent(ImageContent.Image(""))

    /** Whether the animate button shows its icon (a pro motion for a user who is not pro). */
    val showButtonIcon: Boolean get() = buttonIcon.value
}
