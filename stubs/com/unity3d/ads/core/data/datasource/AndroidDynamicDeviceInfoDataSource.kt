package com.unity3d.ads.core.data.datasource

import android.content.Context
import android.media.AudioManager

/**
 * Stand-in for Unity Ads' dynamic device info source (the Unity Ads SDK is not served here), with
 * the members VolumeContentObserver calls: the current stream volume and ringer mode, read from
 * the system AudioManager as the SDK does.
 */
class AndroidDynamicDeviceInfoDataSource(context: Context) {
    private val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager

    /** The volume of [streamType] (AudioManager.STREAM_*), in the stream's own steps. */
    fun getStreamVolume(streamType: Int): Double = audioManager.getStreamVolume(streamType).toDouble()

    /** AudioManager.RINGER_MODE_NORMAL, _VIBRATE or _SILENT. */
    fun getRingerMode(): Int = audioManager.ringerMode
}
