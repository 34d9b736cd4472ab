package com.unity3d.ads.core.data.datasource

import Z4.DeeplinkSubscriptionSource
import android.database.ContentObserver
import android.media.AudioManager
import com.google.common.util.concurrent.AppComponentImpl
import kotlin.jvm.internal.Ref

class VolumeContentObserver(
    private val dataSource: AndroidDynamicDeviceInfoDataSource,
    private val currentVolume: Ref.DoubleRef,
    private val subscriptionSource: DeeplinkSubscriptionSource,
    private val currentRingerMode: Ref.IntRef
) : ContentObserver(null) {
    override fun onChange(selfChange: Boolean) {
        super.onChange(selfChange)

        val newVolume = dataSource.getStreamVolume(AudioManager.STREAM_MUSIC)

        // Only a value different from the last one seen is sent, so repeated notifications without
        // a real change emit nothing.
        if (newVolume != currentVolume.element) {
            currentVolume.element = newVolume
            AppComponentImpl.send(subscriptionSource, VolumeSettingsChange.VolumeChange(newVolume))
        }

        val newRingerMode = dataSource.getRingerMode()
        if (currentRingerMode.element != newRingerMode) {
            currentRingerMode.element = newRingerMode
            // Only silent ringer mode counts as muted; vibrate mode reports false.
            AppComponentImpl.send(
                subscriptionSource,
                VolumeSettingsChange.MuteChange(newRingerMode == AudioManager.RINGER_MODE_SILENT)
            )
        }
    }
}
