package interstitial

import rewarded.RewardedAdCallback

/**
 * Loads rewarded interstitial ads and forwards the earned reward to [callback].
 */
class RewardedInterstitialLoader(@JvmField val callback: RewardedAdCallback)
