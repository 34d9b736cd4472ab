package mivovia.gallery.processing

import android.net.Uri
import galleryui.AiVideoGalleryEvent as GalleryEvent
import galleryui.AiVideoGalleryEvent.CameraResult as ReceivedUri
import galleryui.AiVideoGalleryEvent.NativeGalleryResult as PickedUri
import galleryui.AiVideoGalleryEvent.NoUriReceived
import galleryui.AiVideoGalleryEvent.SubscriptionResultReceived
import revive.app.feature.subscription.presentation.SubscriptionResult

/**
 * Kind 2 ignores a null Uri, while any kind above 2 or below 0 reports it as NoUriReceived.
 */
internal class ResultForwarder(val target: MivoViaGalleryViewModel, val kind: Int) :
    Function1<Any?, Unit> {
    override fun invoke(p0: Any?) {
        when (kind) {
            0 -> {
                target.onEvent(p0 as GalleryEvent)
            }
            1 -> {
                // p0 must be a non-null SubscriptionResult; null throws.
                target.onEvent(SubscriptionResultReceived(p0 as SubscriptionResult))
            }
            2 -> {
                val uri = p0 as Uri?
                if (uri != null) {
                    target.onEvent(PickedUri(uri))
                }
            }
            else -> {
                val uri2 = p0 as Uri?
                if (uri2 != null) {
                    target.onEvent(ReceivedUri(uri2))
                } else {
                    target.onEvent(NoUriReceived)
                }
            }
        }
    }
}
