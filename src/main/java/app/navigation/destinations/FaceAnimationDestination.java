/*
 * Singleton navigation destination for the face animation screen: a fixed route with no arguments,
 * shown with the full-screen AI video presentation. Content builds the nav entry state from the
 * Compose scope, takes a FaceAnimationViewModel from it and hands that model to
 * FaceAnimationComposable for rendering.
 */
package app.navigation.destinations;

import android.os.Bundle;

import androidx.compose.runtime.Composer;

import app.navigation2.NavTransitionType;
import presentation.AiVideoPresentation;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Reflection;

import mivovia.gallery.processing.ComposeUtils;
import faceanimation.FaceAnimationComposable;
import faceanimation.FaceAnimationViewModel;
import scope.ComposeScope;

public final class FaceAnimationDestination implements FeatureDestination {

    public static final FaceAnimationDestination INSTANCE = new FaceAnimationDestination();

    @Override
    public String getRoute() {
        return "face_animation_feature_screen";
    }

    @Override
    public NavTransitionType getTransitionType() {
        return AiVideoPresentation.FULL_SCREEN;
    }

    @Override
    public void Content(ComposeScope scope, Composer composer, int $changed) {
        FaceAnimationViewModel vm = (FaceAnimationViewModel) ComposeUtils.createNavEntryState(scope, "<this>", composer, 487877900, composer)
                .getViewModel(Reflection.getOrCreateKotlinClass(FaceAnimationViewModel.class));

        FaceAnimationComposable.Render(
                vm,
                composer,
                0
        );
        // Ends a Compose replace group; the runtime requires each end to pair with an earlier
        // start on this composer, so deleting or duplicating this call unbalances the group stack.
        composer.endReplaceGroup();
    }

    @Override
    public List getDeepLinks() {
        return CollectionsKt.emptyList();
    }

    @Override
    public String getRouteName() {
        return "face_animation_feature_screen";
    }

    @Override
    public List getArguments() {
        return CollectionsKt.emptyList();
    }

    @Override
    public Object parseArguments(Bundle navArguments) {
        // No arguments exist, so the Bundle is ignored and Unit is returned as the empty argument
        // set.
        return (Object) Unit.INSTANCE;
    }
}
