/*
 * Turns content-change callbacks into music-volume and ringer-mode events on a producer channel,
 * comparing each reading with the shared refs so only real changes are sent.
 */
package com.unity3d.ads.core.data.datasource

import android.database.ContentObserver
import android.media.AudioManager
import kotlinx.coroutines.channels.ProducerScope
import kotlin.jvm.internal.Ref

class VolumeContentObserver(
    private val dataSource: AndroidDynamicDeviceInfoDataSource,
    private val currentVolume: Ref.DoubleRef,
    private val subscriptionSource: ProducerScope<VolumeSettingsChange>,
    private val currentRingerMode: Ref.IntRef
) : ContentObserver(null) {
    override fun onChange(selfChange: Boolean) {
        super.onChange(selfChange)

        val newVolume = dataSource.getStreamVolume(AudioManager.STREAM_MUSIC)

        // The ref is updated before sending, so a repeated callback with the same volume emits
        // nothing.
        if (newVolume != currentVolume.element) {
            currentVolume.element = newVolume
            // trySend does not suspend, so this callback never blocks.
            subscriptionSource.trySend(VolumeSettingsChange.VolumeChange(newVolume))
        }

        val newRingerMode = dataSource.getRingerMode()
        if (currentRingerMode.element != newRingerMode) {
            currentRingerMode.element = newRingerMode
            // Only silent mode counts as muted; vibrate sends MuteChange(false).
            subscriptionSource.trySend(
                VolumeSettingsChange.MuteChange(newRingerMode == AudioManager.RINGER_MODE_SILENT)
            )
        }
    }
}
