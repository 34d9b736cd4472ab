/*
 * Feeds results into the gallery view model: each call turns value into an AiVideoGalleryEvent
 * chosen by kind and hands it to target.onEvent.
 */
package mivovia.gallery.processing

import android.net.Uri
import galleryui.AiVideoGalleryEvent
import galleryui.AiVideoGalleryEvent.CameraResult
import galleryui.AiVideoGalleryEvent.NativeGalleryResult
import galleryui.AiVideoGalleryEvent.NoUriReceived
import galleryui.AiVideoGalleryEvent.SubscriptionResultReceived
import revive.app.feature.subscription.presentation.SubscriptionResult

internal class ResultForwarder(val target: MivoViaGalleryViewModel, val kind: Int) :
    Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                target.onEvent(value as AiVideoGalleryEvent)
            }
            1 -> {
                // value must be a non-null SubscriptionResult; null throws.
                target.onEvent(SubscriptionResultReceived(value as SubscriptionResult))
            }
            2 -> {
                // A null Uri is dropped here, while the camera branch below reports it as
                // NoUriReceived.
                val uri = value as Uri?
                if (uri != null) {
                    target.onEvent(NativeGalleryResult(uri))
                }
            }
            else -> {
                // Every kind above 2 is treated as a camera result.
                val uri = value as Uri?
                if (uri != null) {
                    target.onEvent(CameraResult(uri))
                } else {
                    target.onEvent(NoUriReceived)
                }
            }
        }
    }
}
