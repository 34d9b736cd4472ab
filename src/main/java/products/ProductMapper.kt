package products

import revive.app.R

/** The pro features a paywall lists (string resources): the short list and the long paywall's fuller one. */
class ProductMapper {
    fun defaultFeatures(): List<Int> = listOf(
        R.string.paywall_feature_all_effects,
        R.string.paywall_feature_no_watermark,
        R.string.paywall_feature_no_ads,
    )

    fun extendedFeatures(): List<Int> = defaultFeatures() + listOf(
        R.string.paywall_feature_hd,
        R.string.paywall_feature_fast_processing,
    )
}
