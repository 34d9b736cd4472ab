package app.dorlaren

/** The greeting-cards screen's arguments ([DorlaRenFeatureInputParams]) under the destination's name. */
typealias DorlaRenInputParams = DorlaRenFeatureInputParams

/** The collection to show ([DorlaRenFeatureInputParams.collectionId]). */
val DorlaRenFeatureInputParams.id: Long
    get() = collectionId

/** Where the screen was opened from ([DorlaRenFeatureInputParams.launchSource]). */
val DorlaRenFeatureInputParams.source: LaunchSource
    get() = launchSource
