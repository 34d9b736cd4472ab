/*
 * Reads the route of the registry's current nav graph entry and, for each route it knows, builds a
 * screen-specific binder around the entry's nav controller and registers it in the registry under
 * a class key. Some binders also get result states, each built from the entry's arguments, a
 * destination class and a result type. The place-face and offer-sheet branches instead build a
 * result navigator from their own destination. Every check is a separate if using exact string
 * equality, so a route that matches none of the values registers nothing. Several keys are import
 * aliases of the one NavControllerBinder type.
 */
package app.main

import android.net.Uri
import androidx.compose.runtime.Composable
import revive.app.feature.paywall.presentation.model.PaywallResult
import revive.app.feature.preview.presentation.model.ProcessingResult
import revive.app.feature.rateapp.RateAppResult
import revive.app.feature.stable_diffusion.recents.presentation.ChooseModelBottomSheetResult
import revive.app.feature.subscription.presentation.SubscriptionResult
import revive.app.feature.subscription.presentation.offer.sheet.OfferBottomSheetResult
import app.navigation.mivovia.MivoViaGalleryBinder
import app.navigation.mivovia.MivoViaProcessingBinder
import app.navigation.mivovia.MivoViaTipsBinder
import app.navigation.mivovia.MivoViaWrongPhotoBinder
import app.navigation.destinations.MivoViaGalleryDestination
import app.navigation.destinations.MivoViaProcessingDestination
import app.navigation.destinations.MivoViaTipsDestination
import app.navigation.destinations.MivoViaWrongPhotoDestination
import app.navigation.destinations.AvatarsFeatureDestination
import app.navigation.destinations.CameraDestination
import app.navigation.destinations.MivoViaFeatureDestination
import app.navigation.destinations.OfferBottomSheetDestination
import app.navigation.destinations.OnboardingAnimatedTextDestination
import app.navigation.destinations.OnboardingCounterProcessingDestination
import app.navigation.destinations.OnboardingCustomizingProcessingDestination
import app.navigation.destinations.OnboardingPagerDestination
import app.navigation.destinations.OnboardingRateAppDestination
import app.navigation.destinations.PaywallDestination
import app.navigation.destinations.PlaceFaceDestination
import app.navigation.destinations.RateAppBottomSheetDestination
import app.navigation.destinations.RecentPhotoSetsBottomSheetDestination
import app.navigation.destinations.SubscriptionDestination
import app.navigation.features.AvatarsBinder
import navigation.NavControllerBinder as FaceAnimationBinder
import navigation.NavControllerBinder as FeatureNavBinder
import app.navigation.features.HomeNavBinder
import navigation.NavControllerBinder as LipSyncBinder
import app.navigation.graph.NavGraphRegistry
import app.navigation.onboarding.OnboardingAnimatedTextBinder
import app.navigation.onboarding.OnboardingCounterBinder
import app.navigation.onboarding.OnboardingCustomizingBinder
import app.navigation.onboarding.OnboardingFeaturesNavBinder
import app.navigation.onboarding.OnboardingPagerBinder
import app.navigation.onboarding.OnboardingRateAppBinder
import app.navigation.results.NavEventHandlers
import navigation.NavControllerBinder
import navigation.NavControllerProvider
import navigation.NavResultBinder
import navigation.NavResultDelegate
import navigation.NavControllerBinder as ProfileNavBinder
import navigation.NavControllerHandler

/**
 * Registers route-specific result and navigation bindings for a nav graph entry.
 */
internal object NavResultRegistrar {
    /**
     * Composable, so it runs from composition; each call reads the registry's current entry once
     * and works only on that entry.
     */
    @Composable
    operator fun invoke(registry: NavGraphRegistry) {
        val entry = registry.entry
        // Every branch compares against this single value with ==. Pattern constants are therefore
        // compared as plain strings, not matched against concrete arguments, so the route must
        // equal the constant or literal character for character.
        val route = entry.getDestination().getRoute()

        if (route == PlaceFaceDestination.ROUTE) {
            // The navigator is keyed to this entry's own destination and to ProcessingResult. The
            // onboarding pager branch reads that same pair, PlaceFaceDestination with
            // ProcessingResult, through resultState, so both sides must change together.
            val result = NavResultDelegate(
                navController = entry.getNavController(),
                resultNavigator = NavEventHandlers.rememberResult(
                    entry.getDestination(),
                    ProcessingResult::class.java,
                    entry.getNavController(),
                    entry.getArgs()
                )
            )
            // The NavResultDelegate class key is used by no other branch.
            registry.register(NavResultDelegate::class, result)
        }

        // Literal route string: if the destination's route text changes and this literal does not,
        // the branch is silently skipped.
        if (route == "onboarding_features_screen") {
            val result = OnboardingFeaturesNavBinder(entry.getNavController())
            registry.register(OnboardingFeaturesNavBinder::class, result)
        }

        // This binder gets only the nav controller; no result state is read for this screen.
        if (route == OnboardingAnimatedTextDestination.ROUTE_PATTERN) {
            val delegate = OnboardingAnimatedTextBinder(entry.getNavController())
            registry.register(OnboardingAnimatedTextBinder::class, delegate)
        }

        // The pager reads two results: a Uri paired with CameraDestination and a ProcessingResult
        // paired with PlaceFaceDestination.
        if (route == OnboardingPagerDestination.ROUTE_PATTERN) {
            val cameraResult = NavEventHandlers.resultState(
                entry.getArgs(),
                CameraDestination::class.java,
                Uri::class.java
            )
            val processingResult = NavEventHandlers.resultState(
                entry.getArgs(),
                PlaceFaceDestination::class.java,
                ProcessingResult::class.java
            )
            // The constructor is called positionally, so the camera result must stay second and
            // the processing result third.
            registry.register(
                OnboardingPagerBinder::class,
                OnboardingPagerBinder(entry.getNavController(), cameraResult, processingResult)
            )
        }

        // This branch and the next two onboarding branches only wrap the nav controller.
        if (route == OnboardingCustomizingProcessingDestination.ROUTE) {
            registry.register(
                OnboardingCustomizingBinder::class,
                OnboardingCustomizingBinder(entry.getNavController())
            )
        }

        if (route == OnboardingCounterProcessingDestination.ROUTE) {
            registry.register(
                OnboardingCounterBinder::class,
                OnboardingCounterBinder(entry.getNavController())
            )
        }

        if (route == OnboardingRateAppDestination.ROUTE) {
            registry.register(
                OnboardingRateAppBinder::class,
                OnboardingRateAppBinder(entry.getNavController())
            )
        }

        // This literal must equal the offer sheet destination's route. Its OfferBottomSheetResult
        // navigator pairs with the offerResult that the home_screen branch reads from
        // OfferBottomSheetDestination.
        if (route == "offer_bottom_sheet") {
            registry.register(
                NavResultBinder::class,
                NavResultBinder(
                    entry.getNavController(),
                    NavEventHandlers.rememberResult(
                        entry.getDestination(),
                        OfferBottomSheetResult::class.java,
                        entry.getNavController(),
                        entry.getArgs()
                    )
                )
            )
        }

        // Home builds five independent result states, each pairing one destination class with its
        // result type. Named arguments are used, so their order here can change without effect.
        if (route == "home_screen") {
            registry.register(
                HomeNavBinder::class,
                HomeNavBinder(
                    navController = entry.getNavController(),
                    subscriptionResult = NavEventHandlers.resultState(
                        entry.getArgs(),
                        SubscriptionDestination::class.java,
                        SubscriptionResult::class.java
                    ),
                    rateAppResult = NavEventHandlers.resultState(
                        entry.getArgs(),
                        RateAppBottomSheetDestination::class.java,
                        RateAppResult::class.java
                    ),
                    chooseModelResult = NavEventHandlers.resultState(
                        entry.getArgs(),
                        RecentPhotoSetsBottomSheetDestination::class.java,
                        ChooseModelBottomSheetResult::class.java
                    ),
                    paywallResult = NavEventHandlers.resultState(
                        entry.getArgs(),
                        PaywallDestination::class.java,
                        PaywallResult::class.java
                    ),
                    offerResult = NavEventHandlers.resultState(
                        entry.getArgs(),
                        OfferBottomSheetDestination::class.java,
                        OfferBottomSheetResult::class.java
                    )
                )
            )
        }

        // FaceAnimationBinder is an import alias of navigation.NavControllerBinder. This branch
        // therefore registers under the same key as the lip sync, MivoVia feature, favourites and
        // profile branches, and only the matched route tells them apart.
        if (route == "face_animation_feature_screen") {
            registry.register(
                FaceAnimationBinder::class,
                FaceAnimationBinder(entry.getNavController())
            )
        }

        // Same type and key as the branch above, used through the LipSyncBinder alias.
        if (route == "lip_sync_feature_screen") {
            registry.register(
                LipSyncBinder::class,
                LipSyncBinder(entry.getNavController())
            )
        }

        // Avatars reads three of home's result pairs (paywall, subscription and choose model) but
        // not the rate app or offer pairs.
        if (route == AvatarsFeatureDestination.routePattern) {
            registry.register(
                AvatarsBinder::class,
                AvatarsBinder(
                    navController = entry.getNavController(),
                    paywallResult = NavEventHandlers.resultState(
                        entry.getArgs(),
                        PaywallDestination::class.java,
                        PaywallResult::class.java
                    ),
                    subscriptionResult = NavEventHandlers.resultState(
                        entry.getArgs(),
                        SubscriptionDestination::class.java,
                        SubscriptionResult::class.java
                    ),
                    chooseModelResult = NavEventHandlers.resultState(
                        entry.getArgs(),
                        RecentPhotoSetsBottomSheetDestination::class.java,
                        ChooseModelBottomSheetResult::class.java
                    )
                )
            )
        }

        // FeatureNavBinder is another alias of NavControllerBinder, so this shares that key as
        // well.
        if (route == MivoViaFeatureDestination.route) {
            registry.register(
                FeatureNavBinder::class,
                FeatureNavBinder(entry.getNavController())
            )
        }

        // Search and settings use NavControllerHandler and NavControllerProvider, which are types
        // separate from the aliased binder.
        if (route == "search_screen") {
            registry.register(
                NavControllerHandler::class,
                NavControllerHandler(entry.getNavController())
            )
        }

        // This branch registers the shared binder type under its unaliased name.
        if (route == "favourites_screen") {
            registry.register(
                NavControllerBinder::class,
                NavControllerBinder(entry.getNavController())
            )
        }

        if (route == "settings_screen") {
            registry.register(
                NavControllerProvider::class,
                NavControllerProvider(entry.getNavController())
            )
        }

        // ProfileNavBinder is the last alias of the shared NavControllerBinder key.
        if (route == "profile_screen") {
            registry.register(
                ProfileNavBinder::class,
                ProfileNavBinder(entry.getNavController())
            )
        }

        // The gallery reads the same camera Uri pair as the onboarding pager, plus the
        // subscription result that home and avatars also read.
        if (route == MivoViaGalleryDestination.route) {
            registry.register(
                MivoViaGalleryBinder::class,
                MivoViaGalleryBinder(
                    navController = entry.getNavController(),
                    subscriptionResult = NavEventHandlers.resultState(
                        entry.getArgs(),
                        SubscriptionDestination::class.java,
                        SubscriptionResult::class.java
                    ),
                    uriResult = NavEventHandlers.resultState(
                        entry.getArgs(),
                        CameraDestination::class.java,
                        Uri::class.java
                    )
                )
            )
        }

        // This branch and the next two MivoVia branches compare against ROUTE_PATTERN constants
        // and pass only the nav controller.
        if (route == MivoViaProcessingDestination.ROUTE_PATTERN) {
            registry.register(
                MivoViaProcessingBinder::class,
                MivoViaProcessingBinder(entry.getNavController())
            )
        }

        if (route == MivoViaTipsDestination.ROUTE_PATTERN) {
            registry.register(
                MivoViaTipsBinder::class,
                MivoViaTipsBinder(entry.getNavController())
            )
        }

        if (route == MivoViaWrongPhotoDestination.ROUTE_PATTERN) {
            registry.register(
                MivoViaWrongPhotoBinder::class,
                MivoViaWrongPhotoBinder(entry.getNavController())
            )
        }
    }
}
