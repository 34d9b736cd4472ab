/*
 * Supplies one value chosen by an int kind fixed at construction, as a no-argument Function0. Most
 * kinds return a shared INSTANCE or constant, so repeated calls yield the same object. Kinds 3,
 * 12, 15 and 24 build a new object on every call, and kind 21 throws instead of returning.
 */
package ui.compose.wrappers;

import androidx.compose.foundation.lazy.grid.LazyGridState;

import java.lang.annotation.Annotation;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import resultscounter.CounterPositionSerializer;

import revive.app.feature.core.data.model.error.ReviveError;

import theme.ThemeDimens;
import ui.elevation.Elevation;
import ui.resources.Defaults;
import ui.resources.Strings;
import ui.results.EmptyResult;
import ui.results.ErrorState;
import ui.results.LoadingState;
import theme.ThemeShapes;
import theme.ThemeSpacing;
import ui.states.EmptyState;
import ui.styles.ButtonStyle;
import ui.styles.CardStyle;
import ui.styles.DividerStyle;
import ui.styles.HeaderStyle;
import ui.styles.IconStyle;
import ui.styles.TextStyle2;
import app.ui.layout.ThemeColors;
import theme.ThemeTypography;
import ui.viewstate.ViewState;
import ui.viewstate.ViewState2;
import ui.viewstate.ViewState3;
import ui.viewstate.ViewState4;
import ui.viewstate.ViewState5;

public final class DefaultValueProvider implements Function0 {
    /**
     * 0 through 28 select the listed cases; any other value, negative included, returns
     * Defaults.DEFAULT.
     */
    public final int kind;

    public DefaultValueProvider(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        // kind selects the value this provider supplies
        switch (this.kind) {
            case 0:
                return EmptyState.INSTANCE;

            case 1:
                return ThemeColors.INSTANCE;

            case 2:
                return ThemeTypography.INSTANCE;

            case 3:
                // A new kotlinx.serialization.internal.ObjectSerializer is made each call from this fully qualified name,
                // CounterPositionSerializer and an empty annotation array.
                return new kotlinx.serialization.internal.ObjectSerializer("revive.app.feature.onboarding.common.view.resultscounter.CounterPosition.Top",
                        CounterPositionSerializer.INSTANCE, new Annotation[0]);

            // Kind 4 yields Unit.INSTANCE, so the caller gets a non-null value that carries no
            // content.
            case 4:
                return Unit.INSTANCE;

            case 5:
                return HeaderStyle.INSTANCE;

            case 6:
                return ButtonStyle.INSTANCE;

            case 7:
                return CardStyle.INSTANCE;

            case 8:
                return TextStyle2.INSTANCE;

            case 9:
                return IconStyle.INSTANCE;

            case 10:
                return DividerStyle.INSTANCE;

            case 11:
                return ThemeSpacing.INSTANCE;

            case 12:
                // A new ErrorState wrapping the FaceOverlappingError instance is built per call,
                // so two calls return distinct objects.
                return new ErrorState(ReviveError.FaceOverlappingError.INSTANCE);

            case 13:
                return LoadingState.INSTANCE;

            case 14:
                return EmptyResult.INSTANCE;

            case 15:
                // Each call makes a new LazyGridState with first visible item 0 and scroll offset
                // 0, so callers never share a grid scroll position through this provider.
                return new LazyGridState(0, 0);

            case 16:
                return ThemeShapes.INSTANCE;

            case 17:
                return Elevation.INSTANCE;

            case 18:
                return ThemeDimens.INSTANCE;

            case 19:
                return ui.providers.Navigator2.INSTANCE;

            case 20:
                return ui.providers.Analytics.INSTANCE;

            case 21:
                // Kind 21 always throws IllegalStateException with this message; no value is ever
                // returned for that kind.
                throw new IllegalStateException("Revive analytics not provided");

            case 22:
                return ViewState5.INSTANCE;

            case 23:
                return ViewState2.INSTANCE;

            case 24:
                // A new ViewState is built on each call from camera.CameraMode.Camera.value.
                return new ViewState(camera.CameraMode.Camera.value);

            case 25:
                return ViewState4.INSTANCE;

            case 26:
                return ViewState3.INSTANCE;

            case 27:
                return Strings.INSTANCE;

            case 28:
                // Kind 28 and the default branch give two different Defaults constants, ALTERNATE
                // and DEFAULT.
                return Defaults.ALTERNATE;

            default:
                return Defaults.DEFAULT;
        }
    }
}
