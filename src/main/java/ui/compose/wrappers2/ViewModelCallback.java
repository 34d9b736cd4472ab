/*
 * Runs one action on a list screen model, selected by kind, as a Kotlin no-argument function.
 */
package ui.compose.wrappers2;

import androidx.compose.ui.geometry.Rect;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ViewModelCallback implements Function0 {
    public final int kind;
    public final screenstate.ListScreenModel viewModel;

    public ViewModelCallback(screenstate.ListScreenModel viewModel, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.viewModel.onPrimaryClick();
                return Unit.INSTANCE;
            case 1:
                this.viewModel.onSecondaryClick();
                return Unit.INSTANCE;
            case 2:
                screenstate.ListScreenModel model = this.viewModel;
                // Kind 2 reads the current items list and forwards its size, boxed, to
                // onItemCount; an empty list reports 0.
                Integer count = ((List) model.items.getValue()).size();
                model.onItemCount.invoke(count);
                return Unit.INSTANCE;
            default:
                // Any other kind returns the model's current bounds as a Rect instead of Unit, so
                // callers must not assume Unit.
                return (Rect) this.viewModel.bounds.getValue();
        }
    }
}
