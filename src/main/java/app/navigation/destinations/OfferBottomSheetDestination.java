/*
 * Singleton navigation destination for the gift offer bottom sheet on a fixed route without
 * arguments. Content keeps the nav entry state in a local because two things come from it, the
 * GiftOfferViewModel and a NavResultBinder looked up by class, and both are passed to
 * ComposableHelper for rendering.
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
import ui.compose.wrappers.ComposableHelper;
import giftoffer.GiftOfferViewModel;
import navigation.NavResultBinder;
import navstate.NavEntryState;

public final class OfferBottomSheetDestination implements FeatureDestination {

    public static final OfferBottomSheetDestination INSTANCE = new OfferBottomSheetDestination();

    @Override
    public String getRoute() {
        return "offer_bottom_sheet";
    }

    @Override
    public NavTransitionType getTransitionType() {
        // Shares the bottom sheet presentation with the tips and wrong photo destinations.
        return NavPresentation.BOTTOM_SHEET;
    }

    @Override
    public void Content(ComposeScope scope, Composer composer, int $changed) {
        NavEntryState navEntryState = ComposeUtils.createNavEntryState(scope, "<this>", composer, 244314412, composer);
        GiftOfferViewModel vm = (GiftOfferViewModel) navEntryState
                .getViewModel(Reflection.getOrCreateKotlinClass(GiftOfferViewModel.class));

        // The back navigator that returns the sheet's answer to its opener (NavResultRegistrar).
        NavResultBinder results = (NavResultBinder) navEntryState
                .find(Reflection.getOrCreateKotlinClass(NavResultBinder.class));
        ComposableHelper.Render(
                vm,
                results,
                composer,
                0
        );
        // Closes a Compose replace group; the runtime needs it to pair with an earlier start on
        // this composer.
        composer.endReplaceGroup();
    }

    @Override
    public List getDeepLinks() {
        return CollectionsKt.emptyList();
    }

    @Override
    public String getRouteName() {
        return "offer_bottom_sheet";
    }

    @Override
    public List getArguments() {
        return CollectionsKt.emptyList();
    }

    @Override
    public Object parseArguments(Bundle navArguments) {
        // With no arguments declared, the Bundle is ignored and Unit is returned.
        return (Object) Unit.INSTANCE;
    }
}
