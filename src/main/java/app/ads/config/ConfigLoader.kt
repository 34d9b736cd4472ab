package app.ads.config

import ads.AdType
import config.ConfigSource

/**
 * The ads settings as remote config gives them. [remoteConfig] is the same config source the
 * rest of the app reads; the preview view model reads its ad flags through it
 * (`adsConfig.remoteConfig.getBoolean(...)`).
 */
class ConfigLoader(val remoteConfig: ConfigSource) {

    /**
     * The full-screen ad to show: interstitial while both "android_ads_reward_enabled" and
     * "android_combined_ads_monetization_enabled" are off, rewarded when either is on (the rule
     * ResultStateLambda applies to the processing state).
     */
    fun adType(): AdType =
        if (!remoteConfig.getBoolean(KEY_ADS_REWARD_ENABLED) &&
            !remoteConfig.getBoolean(KEY_COMBINED_ADS_MONETIZATION_ENABLED)
        ) AdType.INTERSTITIAL else AdType.REWARDED

    /** Least time between two full-screen ads, in seconds; 0 (the unset value) means no wait. */
    fun adsIntervalSeconds(): Long = remoteConfig.getLong(KEY_ADS_INTERVAL_SECONDS)

    private companion object {
        const val KEY_ADS_REWARD_ENABLED = "android_ads_reward_enabled"
        const val KEY_COMBINED_ADS_MONETIZATION_ENABLED = "android_combined_ads_monetization_enabled"
        const val KEY_ADS_INTERVAL_SECONDS = "android_ads_interval_seconds"
    }
}
