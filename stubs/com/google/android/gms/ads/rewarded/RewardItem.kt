package com.google.android.gms.ads.rewarded

/**
 * Stand-in for the Google Mobile Ads RewardItem (play-services-ads-api is not served here):
 * the amount and type of the reward the user earned.
 */
interface RewardItem {
    fun getAmount(): Int

    fun getType(): String
}
