package lipsync

import analytics.AnalyticsTracker
import android.net.Uri
import java.util.UUID
import q7.BaseViewModel
import revive.app.feature.preview.presentation.model.ProcessingResult

/**
 * The lip sync feature screen (lip_sync_feature_screen) and the revoice photo screen
 * (revoice_content_screen): a photo (camera or gallery) goes to place-face, and the placed face on
 * to the revoice screen, where the user writes what it says.
 */
class LipSyncViewModel(
    private val analyticsTracker: AnalyticsTracker,
) : BaseViewModel<Unit, LipSyncEvent, LipSyncEffect>(Unit) {

    override suspend fun handleEvent(event: LipSyncEvent) {
        when (event) {
            is LipSyncEvent.PickPhoto -> {
                analyticsTracker.trackEvent("lip_sync_pick_photo", mapOf("camera" to event.camera))
                sendEffect { if (event.camera) LipSyncEffect.OpenCamera else LipSyncEffect.OpenGallery }
            }
            is LipSyncEvent.PhotoPicked -> sendEffect { LipSyncEffect.PlaceFace(event.uri, UUID.randomUUID().toString()) }
            is LipSyncEvent.FacePlaced -> sendEffect { LipSyncEffect.OpenRevoice(event.result) }
        }
    }
}

sealed class LipSyncEvent {
    data class PickPhoto(val camera: Boolean) : LipSyncEvent()
    data class PhotoPicked(val uri: Uri) : LipSyncEvent()
    data class FacePlaced(val result: ProcessingResult) : LipSyncEvent()
}

sealed class LipSyncEffect {
    data object OpenCamera : LipSyncEffect()
    data object OpenGallery : LipSyncEffect()
    data class PlaceFace(val photo: Uri, val imageId: String) : LipSyncEffect()
    data class OpenRevoice(val result: ProcessingResult) : LipSyncEffect()
}
