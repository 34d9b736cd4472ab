/*
 * Restart callback that calls one of two composables again with the stored NavArgs. Index 0
 * re-enters ScreenComposables.Screen, and any other index re-enters MotionItemContent.MotionItem.
 */
package app.composables;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import navigation.NavArgs;

import revive.app.feature.result.presentation.views.MotionItemContent;

public final class ContentInvoker implements Function2 {
    public final int index;
    public final NavArgs model;
    /**
     * Holds the changed-flag bits captured from the original call. The changed argument passed to
     * invoke is ignored, and these stored bits are used instead.
     */
    public final int changedFlags;

    public ContentInvoker(NavArgs navArgs, int changedFlags, int index) {
        this.index = index;
        this.model = navArgs;
        this.changedFlags = changedFlags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerObject, Object changed) {
        int flags;
        Unit unit;
        switch (this.index) {
            case 0:
                // Sets the lowest bit of the stored flags and runs them through updateChangedFlags
                // before passing them to the composable.
                int newFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                ScreenComposables.Screen(this.model, (Composer) composerObject, newFlags);
                unit = Unit.INSTANCE;
                return unit;
            default:
                flags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                MotionItemContent.MotionItem(this.model, (Composer) composerObject, flags);
                unit = Unit.INSTANCE;
                return unit;
        }
    }
}
