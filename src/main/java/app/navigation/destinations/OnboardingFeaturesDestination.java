/*
 * Singleton navigation destination for the onboarding features screen on a fixed, argument-less
 * route with the plain screen presentation. Content takes an OnboardingFeaturesViewModel from the
 * nav entry state and renders it through OnboardingFeaturesContent along with the navigator
 * obtained from the scope.
 */
package app.navigation.destinations;

import android.os.Bundle;

import androidx.compose.runtime.Composer;

import app.navigation2.NavPresentation;
import app.navigation2.NavTransitionType;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Reflection;

import mivovia.gallery.processing.ComposeUtils;
import onboardingfeatures.OnboardingFeaturesContent;
import onboardingfeatures.OnboardingFeaturesViewModel;
import scope.ComposeScope;

public final class OnboardingFeaturesDestination implements FeatureDestination {

    public static final OnboardingFeaturesDestination INSTANCE = new OnboardingFeaturesDestination();

    @Override
    public String getRoute() {
        return "onboarding_features_screen";
    }

    @Override
    public NavTransitionType getTransitionType() {
        return NavPresentation.SCREEN;
    }

    @Override
    public void Content(ComposeScope scope, Composer composer, int $changed) {
        OnboardingFeaturesViewModel vm = (OnboardingFeaturesViewModel) ComposeUtils.createNavEntryState(scope, "<this>", composer, 226396588, composer)
                .getViewModel(Reflection.getOrCreateKotlinClass(OnboardingFeaturesViewModel.class));

        // Besides the model, the composable receives scope.navigator(); OnboardingPagerDestination
        // passes it in the same way.
        OnboardingFeaturesContent.Render(
                vm,
                scope.navigator(),
                composer,
                0
        );
        // Ends a Compose replace group; each end must pair with an earlier start on this composer.
        composer.endReplaceGroup();
    }

    @Override
    public List getDeepLinks() {
        return CollectionsKt.emptyList();
    }

    @Override
    public String getRouteName() {
        return "onboarding_features_screen";
    }

    @Override
    public List getArguments() {
        return CollectionsKt.emptyList();
    }

    @Override
    public Object parseArguments(Bundle navArguments) {
        // No arguments are declared, so Unit is returned and the Bundle is unused.
        return (Object) Unit.INSTANCE;
    }
}
