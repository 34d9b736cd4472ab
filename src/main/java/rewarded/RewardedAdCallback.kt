package rewarded

/**
 * Told when the user has watched a rewarded ad far enough to earn its reward.
 */
interface RewardedAdCallback {
    fun onUserEarnedReward()
}
