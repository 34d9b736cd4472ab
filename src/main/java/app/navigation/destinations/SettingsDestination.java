/*
 * Singleton navigation destination for the settings screen, reached through a fixed route without
 * arguments and shown with the plain screen presentation. Content pulls a SettingsViewModel from
 * the nav entry state and renders it with SettingsComposable.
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
import scope.ComposeScope;
import settings.SettingsComposable;
import settings.SettingsViewModel;

public final class SettingsDestination implements FeatureDestination {

    public static final SettingsDestination INSTANCE = new SettingsDestination();

    @Override
    public String getRoute() {
        return "settings_screen";
    }

    @Override
    public NavTransitionType getTransitionType() {
        return NavPresentation.SCREEN;
    }

    @Override
    public void Content(ComposeScope scope, Composer composer, int $changed) {
        SettingsViewModel vm = (SettingsViewModel) ComposeUtils.createNavEntryState(scope, "<this>", composer, -276313972, composer)
                .getViewModel(Reflection.getOrCreateKotlinClass(SettingsViewModel.class));

        // null is passed for the parameter between the model and the composer.
        SettingsComposable.Render(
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
        // Identical to getRoute since there are no argument placeholders.
        return "settings_screen";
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
