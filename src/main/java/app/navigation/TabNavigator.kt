package app.navigation

import android.content.Context
import android.util.Log
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.navigation.NavController
import app.dorlaren.NavSource
import favourites.FavouritesEffect
import app.carousel.DeeplinkArgs
import app.navigation.destinations.AvatarsFeatureDestination
import app.navigation.destinations.CarouselScreenRoute
import app.navigation.destinations.DorlaRenRoute
import app.navigation.destinations.MivoViaFeatureDestination
import app.navigation.destinations.SubscriptionDestination
import app.offer.SubscriptionSource
import app.offer.UpgradeHomepage
import app.offer.UpgradeSettings
import com.ramcosta.composedestinations.spec.Direction
import config.ConfigSource
import content.ContentSource
import content.KEY_AI_VIDEO_CATEGORY_ID
import content.KEY_POSTCARDS_CATEGORY_ID
import domain.MlMechanic
import home.HomeComposable
import home.HomeEffect
import app.home.ui.SearchEffect
import revive.app.feature.carousel.presentation.model.DisplayStrategy
import revive.app.feature.home.feature.avatars.AvatarsFeatureLaunchMode
import settings.SettingsEffect

/**
 * Where the tab screens' effects lead (Home and Category through [HomeComposable.LocalHomeEffectHandler],
 * Search, Favourites, Settings and Profile through [LocalTabNavigator]): each opens its screen on
 * [navController], the nav host's controller (the one every destination's scope holds).
 */
class TabNavigator(val navController: NavController, private val config: ConfigSource) {

    /** Opens what a Home (or Category) effect names; false for the effects it leaves to others (links, errors). */
    fun onHomeEffect(effect: HomeEffect): Boolean {
        when (effect) {
            is HomeEffect.OpenMotion -> openMotion(effect.motionId, null, effect.collectionId.takeIf { it >= 0 })
            is HomeEffect.OpenFeature -> openFeature(effect.mechanic, effect.contentId)
            is HomeEffect.OpenPaywall -> openSubscription(UpgradeHomepage.INSTANCE)
            else -> return false
        }
        return true
    }

    fun onSearchEffect(effect: SearchEffect) = when (effect) {
        is SearchEffect.OpenMotion -> openMotion(effect.motionId, effect.searchQuery)
    }

    fun onFavouritesEffect(effect: FavouritesEffect) {
        when (effect) {
            is FavouritesEffect.OpenMotion -> openMotion(effect.motionId, null)
            else -> Log.i(TAG, "Favourites effect without a screen: $effect")
        }
    }

    fun onSettingsEffect(effect: SettingsEffect) {
        when (effect) {
            SettingsEffect.OpenSubscription -> openSubscription(UpgradeSettings.INSTANCE)
            else -> Log.i(TAG, "Settings effect without a screen: $effect")
        }
    }

    /**
     * The motion screen (the carousel, carousel_screen) on [motionId]; a search's [searchQuery]
     * makes it page through that search's results, a [collectionId] through that collection's.
     */
    fun openMotion(motionId: Long, searchQuery: String?, collectionId: Long? = null) =
        navigate(CarouselScreenRoute.createRoute(DeeplinkArgs(DisplayStrategy.DisplayMotion(motionId, collectionId), searchQuery = searchQuery)))

    /** The feature screen of [mechanic], on the collection [contentId] names, else on the feature's collection from remote config. */
    fun openFeature(mechanic: MlMechanic, contentId: String?) {
        val id = contentId?.toLongOrNull()
        val direction: Direction = when (mechanic) {
            MlMechanic.AI_VIDEO -> MivoViaFeatureDestination(id ?: config.getLong(KEY_AI_VIDEO_CATEGORY_ID), ContentSource.HOME)
            MlMechanic.POSTCARD -> DorlaRenRoute.createRoute(id ?: config.getLong(KEY_POSTCARDS_CATEGORY_ID), NavSource.HOME)
            MlMechanic.REDIFFUSION -> AvatarsFeatureDestination.createRoute(id?.let(AvatarsFeatureLaunchMode::Deeplink) ?: AvatarsFeatureLaunchMode.Default)
            MlMechanic.ANIMATE -> app.navigation.destinations.FaceAnimationDestination.INSTANCE
            else -> {
                Log.i(TAG, "No feature screen for $mechanic in the build yet")
                return
            }
        }
        navigate(direction)
    }

    /** The subscription screen, opened from [source]. */
    fun openSubscription(source: SubscriptionSource) = navigate(SubscriptionDestination.buildRouteWith(source, null))

    private fun navigate(direction: Direction) {
        navController.navigate(direction.route) { launchSingleTop = true }
    }

    companion object {
        private const val TAG = "TabNavigator"

        /** The nav host's [TabNavigator]; null outside the nav host. */
        @JvmField
        val LocalTabNavigator: ProvidableCompositionLocal<TabNavigator?> = staticCompositionLocalOf { null }

        /**
         * Provides a [TabNavigator] on [navController] to [content] (the nav host), and routes the
         * Home effect handler through it, leaving links and errors to the handler above.
         */
        @Composable
        fun Provide(navController: NavController, config: ConfigSource, content: @Composable () -> Unit) {
            val tabs = remember(navController, config) { TabNavigator(navController, config) }
            val outer = HomeComposable.LocalHomeEffectHandler.current
            val homeEffects = remember(tabs, outer) {
                { context: Context, effect: HomeEffect -> if (!tabs.onHomeEffect(effect)) outer(context, effect) }
            }
            CompositionLocalProvider(
                LocalTabNavigator provides tabs,
                HomeComposable.LocalHomeEffectHandler provides homeEffects,
                content = content,
            )
        }
    }
}
