package com.unity3d.ads.core.data.datasource

/**
 * Stand-in for Unity Ads' volume change events (the SDK is not served here): a new music-stream
 * volume, or the ringer turning silent or back.
 */
sealed class VolumeSettingsChange {
    data class VolumeChange(val volume: Double) : VolumeSettingsChange()

    data class MuteChange(val isMuted: Boolean) : VolumeSettingsChange()
}
