/*
 * Singleton navigation destination for the favourites screen, reached through a fixed
 * argument-less route and shown with the plain screen presentation. Content obtains a
 * FavouritesViewModel from the nav entry state built for this scope and renders it with
 * FavouritesComposable.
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
import favourites.FavouritesComposable;
import favourites.FavouritesViewModel;
import scope.ComposeScope;

public final class FavouritesDestination implements FeatureDestination {

    public static final FavouritesDestination INSTANCE = new FavouritesDestination();

    @Override
    public String getRoute() {
        return "favourites_screen";
    }

    @Override
    public NavTransitionType getTransitionType() {
        return NavPresentation.SCREEN;
    }

    @Override
    public void Content(ComposeScope scope, Composer composer, int $changed) {
        FavouritesViewModel vm = (FavouritesViewModel) ComposeUtils.createNavEntryState(scope, "<this>", composer, -731291668, composer)
                .getViewModel(Reflection.getOrCreateKotlinClass(FavouritesViewModel.class));

        // Unlike the other destinations in this package, the int comes first and the composer last
        // here; the null fills the slot between the model and the composer.
        FavouritesComposable.Render(
                0,
                vm,
                null,
                composer
        );
        // Closes a Compose replace group; each end must pair with an earlier start on this
        // composer.
        composer.endReplaceGroup();
    }

    @Override
    public List getDeepLinks() {
        return CollectionsKt.emptyList();
    }

    @Override
    public String getRouteName() {
        return "favourites_screen";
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
