/*
 * Singleton navigation destination for the profile screen, using a fixed route with no arguments
 * and the plain screen presentation. Content fetches a ProfileViewModel from the nav entry state
 * of this scope and renders it with ProfileComposable.
 */
package app.navigation.destinations;

import android.os.Bundle;

import androidx.compose.runtime.Composer;

import app.generation.ProfileComposable;
import app.generation.ProfileViewModel;
import app.navigation2.NavPresentation;
import app.navigation2.NavTransitionType;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Reflection;

import mivovia.gallery.processing.ComposeUtils;
import scope.ComposeScope;

public final class ProfileDestination implements FeatureDestination {

    public static final ProfileDestination INSTANCE = new ProfileDestination();

    @Override
    public String getRoute() {
        return "profile_screen";
    }

    @Override
    public NavTransitionType getTransitionType() {
        return NavPresentation.SCREEN;
    }

    @Override
    public void Content(ComposeScope scope, Composer composer, int $changed) {
        ProfileViewModel vm = (ProfileViewModel) ComposeUtils.createNavEntryState(scope, "<this>", composer, -1757823760, composer)
                .getViewModel(Reflection.getOrCreateKotlinClass(ProfileViewModel.class));

        // The second parameter is passed as null, as the search and settings destinations do for
        // theirs.
        ProfileComposable.Render(
                vm,
                null,
                composer,
                0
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
        return "profile_screen";
    }

    @Override
    public List getArguments() {
        return CollectionsKt.emptyList();
    }

    @Override
    public Object parseArguments(Bundle navArguments) {
        // Nothing to parse, since getArguments is empty; Unit fills the return.
        return (Object) Unit.INSTANCE;
    }
}
