package app.dorlaren

/**
 * Inputs:
 *  - collectionId: ID of the collection
 *  - launchSource: where the feature was launched from
 */
data class DorlaRenFeatureInputParams(
    val collectionId: Long,
    val launchSource: NavSource
)
