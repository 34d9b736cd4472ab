/*
 * Runs the AI-video gallery screen by building its first display state from navigation arguments
 * and then turning UI events into state changes, effects and analytics calls. A VIDU style gets
 * two image slots and any other format gets one. Every pick from the camera, the native gallery or
 * already resolved content goes through handleImageSelection. That method resolves a URI to
 * ImageContent with resolveImageContent, records the image origin, fills slots and recomputes the
 * tips message. Slot changes read the container state as DisplayContentState and do nothing while
 * it is anything else. Analytics calls go through analyticsTracker, which init creates before any
 * event can arrive.
 */
package mivovia.gallery.processing

import aivideomodel.MivoViaFormat
import aivideomodel.MivoViaStatus
import aivideomodel.PickSource
import analytics.AnalyticsDestination
import analytics.AnalyticsFeature
import analytics.AnalyticsTracker
import analytics.ContentSource
import analytics.ImageOrigin
import android.util.Size
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import billing.hasPremium
import obmetia.recents.RecentUserModelsProvider
import faceselection.FaceSelectionRequest
import faceselection.FaceSelector
import gallery.ImageSimilarityChecker
import galleryui.AiVideoGalleryEvent
import galleryui.DisplayContentState
import galleryui.FallbackImageState
import galleryui.ImageRequest
import galleryui.ImageSlot
import galleryui.ImageState
import galleryui.LoadedImageState
import galleryui.ScreenState
import galleryui.TipsMessage
import imageloader.StorageManager
import kotlinx.coroutines.launch
import kotlin.NoWhenBranchMatchedException
import logging.AppLog
import mapper.UriMapper
import q7.BaseViewModel
import navargs.getNavArg
import preferences.PreferenceStore
import revive.app.R
import revive.app.core.domain.model.LayoutCollectionItem
import revive.app.core.ui.composable.scalableimage.ScalableImageSource
import revive.app.core.ui.composable.scalableimage.ScaleMode
import revive.app.core.ui.composable.scalableimage.ScaledImage
import revive.app.core.ui.model.util.BoundingBox
import revive.app.core.ui.model.util.Point
import revive.app.feature.aivideo.gallery.AiVideoGalleryInputParams
import revive.app.feature.analytics.data.model.CategoryAnalyticProperty
import revive.app.feature.gallery.data.model.ImageContent
import app.flow.retry.SubscriptionManager
import uitext.TextResource

internal class MivoViaGalleryViewModel(
    private val imageContentUiModelMapper: UriMapper,
    private val imageLoader: StorageManager,
    private val prefs: PreferenceStore,
    private val subscriptionManager: SubscriptionManager,
    private val getFacesCountUseCase: RecentUserModelsProvider,
    private val processImageUseCase: FaceSelector,
    internal val galleryRepository: ImageSimilarityChecker,
    baseAnalytics: AnalyticsTracker,
    savedStateHandle: SavedStateHandle,
) : BaseViewModel<ScreenState, AiVideoGalleryEvent, MivoViaGalleryEffect>(
    initialState = ScreenState.Initial,
) {
    /**
     * Set once in init from saved-state arguments, where style and contentSource are required and
     * category may be null.
     */
    val inputParams: AiVideoGalleryInputParams
    internal val analyticsTracker: MivoViaGalleryTracker

    init {
        // A missing style ends construction with RuntimeException, so no state is set and no
        // analytics are logged; contentSource below behaves the same way, while a missing category
        // just stays null.
        val style = savedStateHandle.get<LayoutCollectionItem.MivoViaStyle>("style")
            ?: throw RuntimeException("'style' argument is mandatory, but was not present!")
        val category = savedStateHandle.get<CategoryAnalyticProperty>("category")
        val contentSource = (getNavArg(savedStateHandle, "contentSource") as ContentSource?)
            ?: throw RuntimeException("'contentSource' argument is mandatory, but was not present!")
        inputParams = AiVideoGalleryInputParams(style, category, contentSource)
        analyticsTracker = MivoViaGalleryTracker(baseAnalytics, contentSource, style)

        // The slot whose addIcon is true is the one handleImageSelection fills. VIDU starts with
        // main true and secondary false, so the first pick goes to the main slot; the fallback
        // state has one slot with addIcon false and takes every pick into mainItem.
        val content: ImageState = when (style.format) {
            MivoViaFormat.VIDU -> LoadedImageState(
                status = style.status,
                titleRes = R.string.ai_video_style_kissing_title,
                mainItem = ImageSlot(image = null, addIcon = true),
                secondaryItem = ImageSlot(image = null, addIcon = false),
            )

            else -> FallbackImageState(
                status = style.status,
                titleRes = R.string.ai_video_style_title,
                mainItem = ImageSlot(image = null, addIcon = false),
            )
        }
        // The VIDU tips text gets the arguments 0 and 2, the same ones handleImageSelection uses
        // when both slots are empty.
        val tipsMessage = when (style.format) {
            MivoViaFormat.VIDU -> TipsMessage(
                message = TextResource(R.string.ai_video_gallery_tips_kissing, 0, 2),
                addTipsIcon = false,
                icon = null,
            )

            else -> TipsMessage(
                message = TextResource(R.string.ai_video_gallery_tips),
                addTipsIcon = false,
                icon = null,
            )
        }

        // Replaces ScreenState.Initial, and later handlers that change slots only act when the
        // state is this DisplayContentState.
        setState {
            DisplayContentState(
                content = content,
                tipsMessage = tipsMessage,
            )
        }

        // The permission check effect is sent from a coroutine launched in viewModelScope.
        viewModelScope.launch {
            sendEffect { MivoViaGalleryEffect.CheckGalleryPermission }
        }

        // Writes the source into the shared savedData before the open event is logged, so anything
        // that later reads savedData.contentSource sees this screen's source.
        baseAnalytics.savedData.contentSource = contentSource
        baseAnalytics.logEvent(
            event = "ai_video_screen_open",
            parameters = mapOf(
                "session_id" to baseAnalytics.savedData.sessionId,
                "source" to contentSource.analyticsName,
                "content_id" to style.id,
                "content_title" to style.title,
                "screen_name" to "gallery",
                "screen_count" to 2,
            ),
            destination = AnalyticsDestination.All,
        )
    }

    /**
     * Passes the whole image to the face selector: a crop box at origin with relative size 1 by 1,
     * original scale mode, no name label, and a 1280 target height.
     */
    internal suspend fun loadImageContentForFaceCheck(
        imageContent: ImageContent,
    ) = processImageUseCase.process(
        request = FaceSelectionRequest(
            image = ScaledImage(
                content = imageContent,
                scaleMode = ScaleMode.Original,
                relativeCropRect = BoundingBox(
                    position = Point(0f, 0f),
                    size = Point(1f, 1f),
                ),
            ),
            showNameOnHead = false,
            targetImageDimensions = Size(
                /* width = */ Int.MAX_VALUE,
                /* height = */ 1280,
            ),
        ),
    )

    internal suspend fun isFaceCountValid(
        imageContent: ImageContent,
        status: MivoViaStatus,
    ): Boolean {
        // The face count comes from RecentUserModelsProvider and is then tested against the rule
        // that the status ordinal chooses.
        val facesCount = getFacesCountUseCase.countFaces(imageContent)

        // The rule is chosen by the declaration position of MivoViaStatus, not by name. The first
        // constant needs exactly one face, the second exactly two, the third at least one, and the
        // fourth accepts any count. Reordering the enum changes these rules, and a fifth constant
        // throws.
        return when (status.ordinal) {
            0 -> facesCount == 1
            1 -> facesCount == 2
            2 -> facesCount >= 1
            3 -> true
            else -> throw NoWhenBranchMatchedException()
        }
    }

    override suspend fun handleEvent(event: AiVideoGalleryEvent) {
        when (event) {
            is AiVideoGalleryEvent.Back -> {
                sendEffect { MivoViaGalleryEffect.Back }
            }

            is AiVideoGalleryEvent.Resume -> {
                // The new state is built from a snapshot of state and content taken before
                // setState, so the two addIcon flags swap exactly once. For example, main true and
                // secondary false become main false and secondary true. Nothing happens if the
                // item already shows the add icon or the content is the one-slot fallback.
                val item = event.item
                val state = container.state.value as? DisplayContentState
                if (state != null) {
                    val content = state.content as? LoadedImageState
                    if (content != null && !item.addIcon) {
                        setState {
                            state.copy(
                                content = content.copy(
                                    mainItem = content.mainItem.copy(addIcon = content.secondaryItem.addIcon),
                                    secondaryItem = content.secondaryItem.copy(addIcon = content.mainItem.addIcon),
                                ),
                            )
                        }
                    }
                }
            }

            is ImageRequest -> handleImageSelection(imageRequest = event)

            is AiVideoGalleryEvent.GalleryPressed -> {
                // With premium, LoadGallery is sent from a new coroutine, so handleEvent returns
                // before the effect goes out; without premium, Paywall is sent directly.
                if (subscriptionManager.hasPremium()) {
                    viewModelScope.launch {
                        sendEffect { MivoViaGalleryEffect.LoadGallery }
                    }
                } else {
                    sendEffect { MivoViaGalleryEffect.Paywall }
                }
            }

            is AiVideoGalleryEvent.ActivityNotFound -> {
                AppLog.tree.i()
                // The exception is logged with a null message because the event carries no extra
                // context.
                analyticsTracker.analytics.logException(null, event.exception)
            }

            AiVideoGalleryEvent.AddPhotosClicked -> {
                // The style ID is passed as both styleId and collectionId; the same pattern
                // repeats for tips, camera and retry logging.
                analyticsTracker.analytics.logAddPhotosClicked(
                    styleId = analyticsTracker.style.id,
                    styleTitle = analyticsTracker.style.title,
                    collectionId = analyticsTracker.style.id,
                    source = AnalyticsFeature.MivoVia,
                )
                sendEffect { MivoViaGalleryEffect.OpenPhotoPicker }
            }

            AiVideoGalleryEvent.TipsShown -> {
                analyticsTracker.analytics.logTipsShown(
                    styleId = analyticsTracker.style.id,
                    styleTitle = analyticsTracker.style.title,
                    collectionId = analyticsTracker.style.id,
                    source = AnalyticsFeature.MivoVia,
                )
            }

            is AiVideoGalleryEvent.CameraResult -> {
                analyticsTracker.analytics.logCameraResult(
                    styleId = analyticsTracker.style.id,
                    styleTitle = analyticsTracker.style.title,
                    collectionId = analyticsTracker.style.id,
                    source = AnalyticsFeature.MivoVia,
                )
                // The camera URI gets PickSource.CAMERA, which handleImageSelection later maps to
                // ImageOrigin.CAMERA through its ordinal.
                handleImageSelection(imageRequest = ImageRequest.Uri(uri = event.uri, pickSource = PickSource.CAMERA))
            }

            is AiVideoGalleryEvent.NativeGalleryResult -> {
                analyticsTracker.analytics.logCameraResult(
                    styleId = analyticsTracker.style.id,
                    styleTitle = analyticsTracker.style.title,
                    collectionId = analyticsTracker.style.id,
                    source = AnalyticsFeature.MivoVia,
                )
                // Tagged NATIVE_GALLERY, so the recorded image origin differs from a camera pick
                // even though the same log call runs before it.
                handleImageSelection(
                    imageRequest = ImageRequest.Uri(
                        pickSource = PickSource.NATIVE_GALLERY,
                        uri = event.uri,
                    )
                )
            }

            is AiVideoGalleryEvent.PermissionResult -> {
                // A granted permission loads the gallery from a launched coroutine, like the
                // premium path; a denial only writes an error log entry and sends no effect.
                if (event.permission.isGranted) {
                    viewModelScope.launch {
                        sendEffect { MivoViaGalleryEffect.LoadGallery }
                    }
                } else {
                    AppLog.tree.e()
                }
            }

            // Starts video creation from the slots filled so far.
            AiVideoGalleryEvent.MakeVideoClicked -> processDisplayImageContentsSuspend()

            // The paywall opened by "All photos" answered: a subscribed user gets the photos.
            is AiVideoGalleryEvent.SubscriptionResultReceived -> {
                if (event.result.isSubscribed || subscriptionManager.hasPremium()) {
                    sendEffect { MivoViaGalleryEffect.LoadGallery }
                }
            }

            // The camera closed without a photo: no slot changes.
            AiVideoGalleryEvent.NoUriReceived -> Unit

            AiVideoGalleryEvent.RetryClicked -> {
                analyticsTracker.analytics.logRetryClicked(
                    styleId = analyticsTracker.style.id,
                    styleTitle = analyticsTracker.style.title,
                    collectionId = analyticsTracker.style.id,
                    source = AnalyticsFeature.MivoVia,
                )
                // Logs the retry first, then leaves the retry handling to whoever collects the
                // effect.
                sendEffect { MivoViaGalleryEffect.OnRetryClicked }
            }
        }
    }

    suspend fun handleImageSelection(imageRequest: ImageRequest) {
        // Two silent exits come first: a state other than DisplayContentState, or a URI whose size
        // could not be read. In both cases no slot, tips text or analytics field changes.
        val currentState = container.state.value as? DisplayContentState ?: return

        val resolvedContent = resolveImageContent(imageRequest) ?: return

        // Set before the slots change. The mapping depends on the declaration order of PickSource,
        // so reordering that enum changes the recorded origin, and a sixth constant throws.
        analyticsTracker.analytics.savedData.imageOrigin = when (resolvedContent.pickSource.ordinal) {
            0 -> ImageOrigin.CAMERA
            1 -> ImageOrigin.NATIVE_GALLERY
            2 -> ImageOrigin.RECENT_PHOTOS
            3 -> ImageOrigin.GALLERY
            4 -> ImageOrigin.POPULAR
            else -> throw NoWhenBranchMatchedException()
        }

        when (val currentContent = currentState.content) {
            is FallbackImageState -> {
                // The single slot is overwritten on every pick, even when it already holds an
                // image, and each pick logs photos-added once.
                val newSlot = currentContent.mainItem.copy(
                    image = ScalableImageSource(
                        content = resolvedContent,
                        scaleMode = ScaleMode.FitParent(0f),
                    ),
                )

                setState {
                    currentState.copy(
                        content = currentContent.copy(mainItem = newSlot),
                    )
                }
                analyticsTracker.logPhotosAdded()
            }

            is LoadedImageState -> {
                val main = currentContent.mainItem

                // Only a slot whose addIcon is true receives the new image; the other keeps its
                // current image. If both flags are true, both slots get the same picture, and if
                // neither is true, no image changes but the state is still written.
                val mainSlot = main.takeIf { it.addIcon }?.copy(
                    image = ScalableImageSource(
                        content = resolvedContent,
                        scaleMode = ScaleMode.FitParent(0f),
                    ),
                ) ?: main

                val second = currentContent.secondaryItem
                val secondSlot = second.addIcon.let {
                    if (it) {
                        second.copy(
                            image = ScalableImageSource(
                                content = resolvedContent,
                                scaleMode = ScaleMode.FitParent(0f),
                            ),
                        )
                    } else {
                        second
                    }
                }
                // The tips text is chosen from how many slots hold an image. Two images give the
                // not-ready text with a check icon. Zero images give the kissing text with 0 and
                // 2, and one image gives it with 1 and 2; for example, filling only the main slot
                // of a fresh VIDU state leads to 1 and 2.
                val tipsMessage = when {
                    mainSlot.image != null && secondSlot.image != null -> TipsMessage(
                        message = TextResource(R.string.ai_video_gallery_tips_not_ready),
                        addTipsIcon = true,
                        icon = R.drawable.ic_check_circle,
                    )

                    mainSlot.image == null && secondSlot.image == null -> TipsMessage(
                        message = TextResource(R.string.ai_video_gallery_tips_kissing, 0, 2),
                        addTipsIcon = false,
                        icon = null,
                    )

                    else -> TipsMessage(
                        message = TextResource(R.string.ai_video_gallery_tips_kissing, 1, 2),
                        addTipsIcon = false,
                        icon = null,
                    )
                }

                setState {
                    currentState.copy(
                        content = currentContent.copy(
                            mainItem = mainSlot,
                            secondaryItem = secondSlot,
                        ),
                        tipsMessage = tipsMessage,
                    )
                }
                // addTipsIcon is true only in the two-image branch, so photos-added is logged when
                // both slots are filled, and again on any later pick while both stay filled.
                if (tipsMessage.addTipsIcon) {
                    analyticsTracker.logPhotosAdded()
                }
            }
        }
    }

    /**
     * Returns null only for a URI whose size lookup failed. Already resolved content is returned
     * unchanged, without a size lookup or mapping.
     */
    suspend fun resolveImageContent(imageRequest: ImageRequest): ImageContent? {
        return when (imageRequest) {
            is ImageRequest.Resolved -> imageRequest.content
            is ImageRequest.Uri -> {
                val uri = imageRequest.uri

                val sizeResult = imageLoader.getImageSize(uri)
                // A failure is logged with the URI's scheme, host and extension. The extension is
                // the last path segment after its final dot ("photo.jpg" gives "jpg"), the whole
                // segment when it has no dot, and "unknown" when there is no segment.
                sizeResult.exceptionOrNull()?.let { error ->
                    val extension = uri.lastPathSegment
                        ?.substringAfterLast(".")
                        ?: "unknown"

                    analyticsTracker.analytics.logException(
                        "Could not fetch image size in carousel, uri info scheme: ${uri.scheme}, host: ${uri.host}, ext: $extension",
                        error,
                    )
                }

                // On success, the measured width and height and the request's pickSource go to the
                // mapper, which builds the ImageContent whose pickSource handleImageSelection
                // reads next.
                sizeResult.getOrNull()?.let {
                    imageContentUiModelMapper(
                        uri = uri,
                        width = it.width,
                        height = it.height,
                        source = imageRequest.pickSource,
                    )
                }
            }
        }
    }
}
