package com.google.android.gms.ads

import com.google.android.gms.ads.rewarded.RewardItem

/**
 * Stand-in for the Google Mobile Ads listener of the same name (its classes are in
 * play-services-ads-api, which is not served here): told when the user earns a reward.
 */
fun interface OnUserEarnedRewardListener {
    fun onUserEarnedReward(rewardItem: RewardItem)
}
