package galleryui

import aivideomodel.PickSource
import revive.app.feature.gallery.data.model.ImageContent
import revive.app.feature.subscription.presentation.SubscriptionResult

/** What the AI-video photo gallery's screen tells its view model (the gallery's one event path). */
sealed interface AiVideoGalleryEvent {
    data object Back : AiVideoGalleryEvent

    /** The user came back to the slot [item] (tapped it): the next pick goes there. */
    data class Resume(val item: ImageSlot) : AiVideoGalleryEvent

    /** The in-app gallery was asked for (premium only). */
    data object GalleryPressed : AiVideoGalleryEvent

    /** No activity could handle the picker or camera intent. */
    data class ActivityNotFound(val exception: Throwable) : AiVideoGalleryEvent

    data object AddPhotosClicked : AiVideoGalleryEvent

    data object TipsShown : AiVideoGalleryEvent

    /** The camera screen answered with a photo. */
    data class CameraResult(val uri: android.net.Uri) : AiVideoGalleryEvent

    /** The system photo picker answered with a photo. */
    data class NativeGalleryResult(val uri: android.net.Uri) : AiVideoGalleryEvent

    /** The answer to the read-photos permission request. */
    data class PermissionResult(val permission: Permission) : AiVideoGalleryEvent

    data object RetryClicked : AiVideoGalleryEvent

    /** "Make video": check the picked photos' faces, then go on to processing. */
    data object MakeVideoClicked : AiVideoGalleryEvent

    /** The paywall's answer. */
    data class SubscriptionResultReceived(val result: SubscriptionResult) : AiVideoGalleryEvent

    /** The camera screen closed without a photo. */
    data object NoUriReceived : AiVideoGalleryEvent

    /** A permission by [name] and whether the user granted it. */
    data class Permission(val name: String, val isGranted: Boolean)
}

/** A photo to put into the next slot: already resolved, or a content URI still to be measured. */
sealed interface ImageRequest : AiVideoGalleryEvent {
    data class Resolved(val content: ImageContent) : ImageRequest

    data class Uri(val uri: android.net.Uri, val pickSource: PickSource) : ImageRequest
}
