package ads

/**
 * The kind of full-screen ad shown while a result is processing; [value] is what analytics
 * events carry as `ad_type`. ResultStateLambda picks INTERSTITIAL unless a rewarded-ads flag is
 * on.
 */
enum class AdType(val value: String) {
    INTERSTITIAL("interstitial"),
    REWARDED("rewarded")
}
