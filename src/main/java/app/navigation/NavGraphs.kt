package app.navigation

import app.navigation.destinations.AvatarCollectionDestination
import app.navigation.destinations.AvatarCollectionDetailsDestination
import app.navigation.destinations.AvatarGalleryDestination
import app.navigation.destinations.AvatarGenderDestination
import app.navigation.destinations.AvatarResultDestination
import app.navigation.destinations.AvatarTutorialDestination
import app.navigation.destinations.AvatarsFeatureDestination
import app.navigation.destinations.RecentPhotoSetsBottomSheetDestination
import app.navigation.destinations.CameraDestination
import app.navigation.destinations.CarouselScreenRoute
import app.navigation.destinations.CategoryScreenRoute
import app.navigation.destinations.DorlaRenRoute
import app.navigation.destinations.MivoViaFeatureDestination
import app.navigation.destinations.OnboardingFeaturesDestination
import app.navigation.destinations.OfferBottomSheetDestination
import app.navigation.destinations.OnboardingPagerDestination
import app.navigation.destinations.OnboardingAnimatedTextDestination
import app.navigation.destinations.OnboardingCounterProcessingDestination
import app.navigation.destinations.OnboardingCustomizingProcessingDestination
import app.navigation.destinations.OnboardingRateAppDestination
import app.navigation.destinations.HardUpdateRoute
import app.navigation.destinations.BlockerScreenDestination
import app.navigation.destinations.DialogRoute
import app.navigation.destinations.TermsAgreementDestination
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
        OnboardingAnimatedTextDestination.INSTANCE,
        OnboardingCounterProcessingDestination,
        OnboardingCustomizingProcessingDestination,
        OnboardingRateAppDestination,
        HardUpdateRoute,
        BlockerScreenDestination,
        DialogRoute,
        TermsAgreementDestination,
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
        app.navigation.destinations.MivoViaGalleryDestination,
        app.navigation.destinations.MivoViaProcessingDestination.INSTANCE,
        app.navigation.destinations.MivoViaResultDestination,
        app.navigation.destinations.MivoViaTipsDestination.INSTANCE,
        app.navigation.destinations.MivoViaWrongPhotoDestination.INSTANCE,
        AvatarCollectionDestination,
        AvatarCollectionDetailsDestination,
        AvatarTutorialDestination,
        AvatarGalleryDestination,
        AvatarGenderDestination,
        AvatarResultDestination,
        RecentPhotoSetsBottomSheetDestination,
        app.navigation.destinations.FaceAnimationDestination.INSTANCE,
        app.navigation.destinations.LipSyncDestination.INSTANCE,
        app.navigation.destinations.RevoiceDestination,
        app.navigation.destinations.RevoiceContentDestination,
        app.navigation.destinations.PlaceFaceDestination,
        app.navigation.destinations.ImageProcessingScreenDestination,
        app.navigation.destinations.ResultScreenDestination,
        app.navigation.destinations.ExitBottomSheetRoute,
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
