package rewarded

/**
 * Loads rewarded ads and forwards the earned reward to [callback].
 */
class RewardedAdLoader(@JvmField val callback: RewardedAdCallback)
