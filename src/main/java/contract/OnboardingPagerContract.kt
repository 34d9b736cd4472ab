package contract

import android.net.Uri
import quiz.QuizCard
import selection.SelectionMode

/**
 * The onboarding quiz pager's screen state: [pages] (empty until the feature flags load them), the
 * [currentPage] index shown, [isBusy] while a picked photo is being added, and [isClosed] once the
 * user closed the quiz. [startScreenCount] is the onboarding screen number of the first page.
 */
data class OnboardingPagerState(
    val isBusy: Boolean,
    val isClosed: Boolean,
    val currentPage: Int,
    val startScreenCount: Int,
    val pages: List<OnboardingPage>,
) {
    /** The onboarding screen number of the current page, as analytics reports it. */
    fun currentPageId(): Int = startScreenCount + currentPage

    /** True once the user has gone past the last page or closed the quiz. */
    val isFinished: Boolean get() = isClosed || (pages.isNotEmpty() && currentPage >= pages.size)
}

/** One page of the onboarding quiz. */
sealed interface OnboardingPage {
    val title: String
}

/** An image of a quiz grid: its picture at [uri] and whether the user chose it. */
data class ImageItem(val uri: String, val selection: SelectionMode) {
    fun selectionState(): SelectionMode = selection
    fun withSelection(selection: SelectionMode): ImageItem = copy(selection = selection)
}

/** A video of a quiz row: its clip at [url] and whether the user chose it. */
data class VideoItem(val url: String, val selection: SelectionMode) {
    fun selectionState(): SelectionMode = selection
    fun withSelection(selection: SelectionMode): VideoItem = copy(selection = selection)
}

/** A value of the quiz's wheel picker; [value] is what the quiz reports. */
data class WheelItem(val value: String)

/** Four still images, any number of which may be chosen. */
data class ImageGrid2by2(override val title: String, val images: List<ImageItem>) : OnboardingPage

/** Nine animated images, any number of which may be chosen. */
data class AnimatedImageGrid3by3(override val title: String, val images: List<ImageItem>) : OnboardingPage

/** A row of videos, one of which is chosen. */
data class VideoRow(override val title: String, val videos: List<VideoItem>) : OnboardingPage

/** A deck of yes/no question cards, answered by swipes or buttons. */
data class VideoDeck(override val title: String, val cards: List<QuizCard>) : OnboardingPage {
    /** Cards still waiting for an answer, top card first. */
    fun visibleCards(): List<QuizCard> = cards.filter { it.answer == null }

    /** Cards answered with the buttons that are still on the deck (not yet animated away). */
    fun pendingCards(): List<QuizCard> = cards.filter { it.answer != null && !it.answer.isAnimated }
}

/** A wheel of values, one of which is always selected. */
data class WheelPicker(override val title: String, val items: List<WheelItem>, val selectedItem: WheelItem) : OnboardingPage

/** The last page: the user's own photo, from the camera or the gallery. */
data class ChoosePhoto(override val title: String) : OnboardingPage

/** A yes/no answer given to the deck's top card with its buttons. */
data class CardAnswer(val value: Boolean)

/** Everything the pager screen sends its view model. */
sealed interface OnboardingPagerIntent

data object BackPressed : OnboardingPagerIntent
data class GalleryImagePicked(val uri: Uri) : OnboardingPagerIntent
data class CameraImageTaken(val uri: Uri) : OnboardingPagerIntent
data class CameraPermissionResult(val isGranted: Boolean) : OnboardingPagerIntent

/** The picked photo is ready: [result] is its processed image's location. */
data class ImageProcessed(val result: String) : OnboardingPagerIntent

/** An [action] on the page at [pageIndex]. */
data class PageAction(val pageIndex: Int, val action: PageEvent) : OnboardingPagerIntent

/** An action on one page; each page type has its own family. */
sealed interface PageEvent

sealed interface ImageGrid2by2Event : PageEvent
data class ImageToggled(val selectedItem: ImageItem) : ImageGrid2by2Event
data object ImagesConfirmed : ImageGrid2by2Event

sealed interface AnimatedImageGrid3by3Event : PageEvent
data class AnimatedImageToggled(val selectedItem: ImageItem) : AnimatedImageGrid3by3Event
data object AnimatedImagesConfirmed : AnimatedImageGrid3by3Event

sealed interface VideoRowEvent : PageEvent
data class VideoSelected(val selectedItem: VideoItem) : VideoRowEvent
data object VideoRowCloseClick : VideoRowEvent
data object VideoRowConfirmed : VideoRowEvent

sealed interface VideoDeckEvent : PageEvent
data object CardSwipedLeft : VideoDeckEvent
data object CardSwipedRight : VideoDeckEvent
data object VideoDeckCloseClick : VideoDeckEvent
data class CardAnswered(val answer: CardAnswer) : VideoDeckEvent
data object CardUndone : VideoDeckEvent

sealed interface WheelPickerEvent : PageEvent
data class WheelItemSelected(val selectedItem: WheelItem) : WheelPickerEvent
data object WheelPickerConfirmed : WheelPickerEvent

sealed interface ChoosePhotoEvent : PageEvent
data class CameraPermissionChecked(val isGranted: Boolean) : ChoosePhotoEvent
data object GalleryClick : ChoosePhotoEvent

/** One-off effects of the pager screen. */
sealed interface UiEffect {
    data object VideoPlayHaptic : UiEffect
    data object OpenCamera : UiEffect
    data class ChooseCameraAccess(val permanentAccessDenied: Boolean) : UiEffect
    data object ChooseGalleryAccess : UiEffect
}
