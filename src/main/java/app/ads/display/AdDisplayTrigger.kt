package app.ads.display

import ads.AdType
import app.ads.ItemSource
import billing.isPremium
import kotlinx.coroutines.withContext

/**
 * Decides, for each destination the app arrives at, whether a full-screen ad is due there and of
 * which type; MainActivity builds it over its ItemSource and [AdDisplayEffect] asks it.
 *
 * An ad is due on arrival at the image processing screen (the events' ad_source is
 * "revive_processing"), for users without premium, once the ads timer has run out; its type comes
 * from the ads remote config.
 */
class AdDisplayTrigger(private val source: ItemSource) {

    /** The ad to show on arriving at [route], or null for none. Reads settings off the main thread. */
    suspend fun adFor(route: String?): AdType? {
        if (route == null || !route.startsWith(PROCESSING_ROUTE)) return null
        return withContext(source.appDispatchers.io) {
            when {
                isProUser() -> null
                !source.timer.isElapsed() -> null
                else -> source.adsRemoteConfig.adType()
            }
        }
    }

    /** An ad has been shown: the ads timer starts again. */
    fun onAdShown() {
        source.timer.restart()
    }

    /** Pro users see no ads: a paid subscription in the store ([ItemSource.subscriptionManager]). */
    private fun isProUser(): Boolean = source.subscriptionManager.isPremium()

    private companion object {
        /** ImageProcessingScreenDestination's route name ("image_processing_screen/{arguments}"). */
        const val PROCESSING_ROUTE = "image_processing_screen"
    }
}
