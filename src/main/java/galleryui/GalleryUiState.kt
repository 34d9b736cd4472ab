package galleryui

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import aivideomodel.MivoViaStatus
import revive.app.core.ui.composable.scalableimage.ScalableImageSource
import uitext.TextResource

/**
 * The AI-video photo gallery's screen state (one state for the gallery: the view model, its
 * screen and its slot UI all read these types).
 */
sealed interface ScreenState {
    /** Before the view model has laid out the style's slots. */
    data object Initial : ScreenState
}

/**
 * The style's photo slots ([content]) and the hint under them ([tipsMessage]); [isLoading] while
 * "make video" checks the photos.
 */
data class DisplayContentState(
    val content: ImageState,
    val tipsMessage: TipsMessage,
    val isLoading: Boolean = false,
) : ScreenState {
    /** The "make video" button under the slots: a check icon once every slot holds a photo. */
    val button: GalleryButton
        get() = GalleryButton(
            iconRes = if (content.slots.all { it.image != null }) revive.app.R.drawable.ic_check_circle else null,
            text = TextResource(revive.app.R.string.ai_video_gallery_continue),
        )
}

/** A button's optional leading icon and its label. */
data class GalleryButton(@DrawableRes val iconRes: Int?, val text: TextResource)

/** The slots of a style: one ([FallbackImageState]) or two ([LoadedImageState], format VIDU). */
sealed interface ImageState {
    /** The style's face rule, which the processing step checks the photos against. */
    val status: MivoViaStatus

    @get:StringRes
    val titleRes: Int

    /** The slots in screen order. */
    val slots: List<ImageSlot>
}

/** Two slots; the one whose [ImageSlot.addIcon] is set receives the next pick. */
data class LoadedImageState(
    override val status: MivoViaStatus,
    @StringRes override val titleRes: Int,
    val mainItem: ImageSlot,
    val secondaryItem: ImageSlot,
) : ImageState {
    override val slots: List<ImageSlot> get() = listOf(mainItem, secondaryItem)
}

/** One slot; every pick replaces its image. */
data class FallbackImageState(
    override val status: MivoViaStatus,
    @StringRes override val titleRes: Int,
    val mainItem: ImageSlot,
) : ImageState {
    override val slots: List<ImageSlot> get() = listOf(mainItem)
}

/** A photo slot: its picked [image] (null while empty) and whether it is marked for the next pick. */
data class ImageSlot(
    val image: ScalableImageSource?,
    val addIcon: Boolean,
)

/** The hint under the slots; [icon] is shown before it when [addTipsIcon] is set. */
data class TipsMessage(
    val message: TextResource,
    val addTipsIcon: Boolean,
    @DrawableRes val icon: Int?,
)
