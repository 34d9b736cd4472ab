package home

import domain.MlMechanic

/** One-off things the home screen does for its view model: open content, a link or the paywall. */
sealed class HomeEffect {
    /** Open motion [motionId] (listed in [collectionId]) in the motion screen. */
    data class OpenMotion(val motionId: Long, val collectionId: Long, val videoUrl: String?) : HomeEffect()

    /** Open the feature [mechanic] with content [contentId] (an AI-video, postcard or avatar style). */
    data class OpenFeature(val mechanic: MlMechanic, val contentId: String?) : HomeEffect()

    /** Open [url] (a cover's or banner's link, or an app deep link). */
    data class OpenUrl(val url: String) : HomeEffect()

    /** Pro content was tapped by a free user: show the paywall, opened from [source]. */
    data class OpenPaywall(val source: String) : HomeEffect()
}
