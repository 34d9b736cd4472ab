/*
 * Singleton navigation destination for the onboarding animated text screen, whose route carries
 * one integer, startScreenCount, as a path segment. getArguments declares that argument through a
 * NavArgumentConfigurator, and parseArguments reads it back as an Integer into
 * OnboardingAnimatedTextInputParams. Content obtains a PagerCallback from the nav entry state via
 * getViewModel and renders it with PagerComposable.
 */
package app.navigation.destinations;

import android.os.Bundle;

import androidx.compose.runtime.Composer;
import androidx.navigation.NamedNavArgumentKt;

import app.navigation2.NavPresentation;
import app.navigation2.NavTransitionType;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Reflection;

import mivovia.gallery.processing.ComposeUtils;
import animatedtext.PagerCallback;
import animatedtext.PagerComposable;
import navargs.NavArgUrlBuilder;
import scope.ComposeScope;
import revive.app.feature.onboarding.text.OnboardingAnimatedTextInputParams;

public final class OnboardingAnimatedTextDestination implements Destination {

    public static final OnboardingAnimatedTextDestination INSTANCE = new OnboardingAnimatedTextDestination();

    /**
     * Concatenating two literals gives the compile-time constant
     * onboarding_animated_text_screen/{startScreenCount}; getRouteName returns the prefix alone.
     */
    public static final String ROUTE_PATTERN = "onboarding_animated_text_screen" +
            "/{startScreenCount}";

    @Override
    public String getRoute() {
        return ROUTE_PATTERN;
    }

    @Override
    public NavTransitionType getTransitionType() {
        return NavPresentation.SCREEN;
    }

    @Override
    public void Content(ComposeScope scope, Composer composer, int $changed) {
        PagerCallback vm = (PagerCallback) ComposeUtils.createNavEntryState(scope, "<this>", composer, 250455692, composer)
                .getViewModel(Reflection.getOrCreateKotlinClass(PagerCallback.class));

        PagerComposable.Render(
                vm,
                composer,
                0
        );
        composer.endReplaceGroup();
    }

    @Override
    public List getDeepLinks() {
        return CollectionsKt.emptyList();
    }

    @Override
    public String getRouteName() {
        return "onboarding_animated_text_screen";
    }

    @Override
    public List getArguments() {
        return CollectionsKt.listOf(
                NamedNavArgumentKt.navArgument("startScreenCount", new NavArgumentConfigurator(1))
        );
    }

    @Override
    public Object parseArguments(Bundle navArguments) {
        Integer startScreenCount_ = (Integer) NavArgUrlBuilder.intType.read(navArguments, "startScreenCount");
        // The null check has to precede the unboxing below; without it a missing value would fail
        // with a NullPointerException instead of this message.
        if (startScreenCount_ == null) throw new RuntimeException("'startScreenCount' argument is mandatory, but was not present!");
        int startScreenCount = startScreenCount_;
        return (Object) new OnboardingAnimatedTextInputParams(startScreenCount);
    }
}
