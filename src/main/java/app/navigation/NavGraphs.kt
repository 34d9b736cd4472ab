package app.navigation

import app.navigation.destinations.AvatarsFeatureDestination
import app.navigation.destinations.CameraDestination
import app.navigation.destinations.CarouselScreenRoute
import app.navigation.destinations.CategoryScreenRoute
import app.navigation.destinations.DorlaRenRoute
import app.navigation.destinations.MivoViaFeatureDestination
import app.navigation.destinations.OnboardingFeaturesDestination
import app.navigation.destinations.OfferBottomSheetDestination
import app.navigation.destinations.OnboardingPagerDestination
import app.navigation.destinations.PaywallDestination
import app.navigation.destinations.PostcardGalleryDestination
import app.navigation.destinations.PostcardResultDetailsDestination
import app.navigation.destinations.PostcardTutorialDestination
import app.navigation.destinations.PostcardsResultDestination
import app.navigation.destinations.RateAppBottomSheetDestination
import app.navigation.destinations.SettingsDestination
import app.navigation.destinations.SplashDestination
import app.navigation.destinations.SubscriptionDestination
import app.navigation.singletons.FavouritesDestination
import app.navigation.singletons.HomeDestination
import app.navigation.singletons.ProfileDestination
import app.navigation.singletons.SearchDestination
import app.navigation.graph.AppNavGraph
import com.ramcosta.composedestinations.spec.NavGraphSpec

/**
 * The app's navigation graph, as compose-destinations' generator writes NavGraphs: the nav host
 * hosts [root]. A destination joins by being added to [destinations] once its screen is written.
 */
object NavGraphs {
    /**
     * Every destination the app hosts: app.navigation.destinations objects of any dialect (the
     * route-function ones are adapted by [AppNavGraph]).
     */
    val destinations: List<Any> = listOf(
        SplashDestination,
        OnboardingFeaturesDestination.INSTANCE,
        OnboardingPagerDestination.INSTANCE,
        HomeDestination,
        SearchDestination,
        FavouritesDestination,
        ProfileDestination,
        SettingsDestination.INSTANCE,
        CategoryScreenRoute,
        CarouselScreenRoute,
        CameraDestination,
        DorlaRenRoute,
        MivoViaFeatureDestination,
        AvatarsFeatureDestination,
        SubscriptionDestination,
        RateAppBottomSheetDestination,
        PaywallDestination,
        PostcardResultDetailsDestination,
        PostcardsResultDestination,
        PostcardTutorialDestination,
        PostcardGalleryDestination,
        OfferBottomSheetDestination.INSTANCE,
        app.navigation.destinations.MivoViaProcessingDestination.INSTANCE,
        app.navigation.destinations.MivoViaResultDestination,
        app.navigation.destinations.MivoViaTipsDestination.INSTANCE,
        app.navigation.destinations.MivoViaWrongPhotoDestination.INSTANCE,
    )

    /**
     * The root graph. It starts at [SplashDestination]; navigation.NavHostHelper's
     * PrefsNavigationEffect routes on from there (onboarding on a first launch, else Home).
     */
    val root: NavGraphSpec = AppNavGraph(
        route = "root",
        startRoute = SplashDestination,
        destinations = destinations,
    )
}
