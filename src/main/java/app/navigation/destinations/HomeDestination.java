/*
 * Singleton navigation destination for the home screen on a fixed, argument-less route with the
 * plain screen presentation. Content keeps the nav entry state in a local because it serves two
 * calls: it supplies the HomeViewModel and is passed to HomeNavBinder.Bind, after which
 * HomeComposable renders the model.
 */
package app.navigation.destinations;

import app.navigation.features.HomeNavBinder;

import android.os.Bundle;

import androidx.compose.animation.AnimatedVisibilityScope;
import androidx.compose.runtime.Composer;

import app.navigation2.NavPresentation;
import app.navigation2.NavTransitionType;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Reflection;

import mivovia.gallery.processing.ComposeUtils;
import navstate.NavEntryState;
import scope.ComposeScope;
import home.HomeComposable;
import home.HomeViewModel;

public final class HomeDestination implements FeatureDestination {

    public static final HomeDestination INSTANCE = new HomeDestination();

    @Override
    public String getRoute() {
        return "home_screen";
    }

    @Override
    public NavTransitionType getTransitionType() {
        return NavPresentation.SCREEN;
    }

    @Override
    public void Content(ComposeScope scope, Composer composer, int $changed) {
        NavEntryState navEntryState = ComposeUtils.createNavEntryState(scope, "<this>", composer, 886262540, composer);
        HomeViewModel vm = (HomeViewModel) navEntryState.getViewModel(Reflection.getOrCreateKotlinClass(HomeViewModel.class));
        // Binding runs before rendering, using the same entry state the view model came from.
        HomeNavBinder.Bind(navEntryState, composer, 0);

        // The scope is cast to AnimatedVisibilityScope, so a ComposeScope that is not one throws
        // ClassCastException here.
        HomeComposable.Render(
                (AnimatedVisibilityScope) scope,
                vm,
                null,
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
        return "home_screen";
    }

    @Override
    public List getArguments() {
        return CollectionsKt.emptyList();
    }

    @Override
    public Object parseArguments(Bundle navArguments) {
        return (Object) Unit.INSTANCE;
    }
}
