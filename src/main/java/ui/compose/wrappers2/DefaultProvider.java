/*
 * Returns a value chosen by the integer kind given at construction, implementing Kotlin's
 * no-argument function type so one class can serve many call sites. Most kinds hand back shared
 * singleton instances, while kinds 1, 12 and 28 and the default branch build a new object on every
 * call. Kind 20 yields null, and kinds 10 and 11 throw instead of returning, so a caller that
 * invokes those gets no usable value from here.
 */
package ui.compose.wrappers2;

import androidx.compose.foundation.lazy.grid.LazyGridState;
import androidx.compose.runtime.DynamicProvidableCompositionLocal;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.offer.UpgradeHomepage;

import camera.CameraMode;

import app.state.Idle;

import sources.AppComponentImpl;
import app.offer.AppLaunch;
import app.offer.DeeplinkSourceCompanion;
import sources.DefaultSubscriptionSource;
import sources.MainProButtonSubscriptionSource;
import sources.ModeSubscriptionSource;
import sources.NoSubscriptionSource;

public final class DefaultProvider implements Function0 {
    /**
     * Selects the branch in invoke and, being final, stays the same for the object's whole
     * lifetime.
     */
    public final int kind;

    public DefaultProvider(int kind) {
        this.kind = kind;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Kinds 0 to 28 have their own case; any other value, negatives included, falls through to
        // the default branch.
        switch (this.kind) {
            case 0:
                return introitems.EmptyIntroItems.INSTANCE;
            case 1:
                // A fresh grid state at first visible item 0 with scroll offset 0, so no two calls
                // share scroll position.
                return new LazyGridState(0, 0);
            case 2:
                return app.ui.layout.ThemeColors.INSTANCE;
            case 3:
                return theme.ThemeTypography.INSTANCE;
            case 4:
                return theme.ThemeShapes.INSTANCE;
            case 5:
                return theme.ThemeSpacing.INSTANCE;
            case 6:
                return theme.ThemeGradients.INSTANCE;
            case 7:
                return theme.ThemeIcons.INSTANCE;
            case 8:
                return theme.ThemeDimens.INSTANCE;
            case 9:
                // Returns a boxed 1.0f, not a shared object.
                return Float.valueOf(1.0f);
            case 10:
                // Kinds 10 and 11 have no fallback: invoke fails with IllegalStateException
                // carrying this message.
                throw new IllegalStateException("exo player cache not provided");
            case 11:
                throw new IllegalStateException("exo player not provided");
            case 12:
                return new playback.PlaybackState(false);
            case 13:
                config.ConfigProvider.Companion.getClass();
                return config.ConfigDefaults.DEFAULT;
            case 14:
                return subscriptionstate.NoSubscriptionState.INSTANCE;
            case 15:
                return settings.DefaultSettings.INSTANCE;
            case 16:
                return settings.EmptySettings.INSTANCE;
            case 17:
                return Idle.INSTANCE;
            case 18:
                return playercontrols.NoPlayerControls.INSTANCE;
            case 19:
                return Unit.INSTANCE;
            case 20:
                {
                    DynamicProvidableCompositionLocal localDefault = locals.AppLocals.LocalDefault;
                    // Kind 20 yields null, so its callers must accept a null result.
                    return null;
                }
            case 21:
                return editorstate.InitialEditorState.INSTANCE;
            case 22:
                return editorstate.EmptyEditorState.INSTANCE;
            case 23:
                return DeeplinkSourceCompanion.INSTANCE;
            case 24:
                return AppLaunch.INSTANCE;
            case 25:
                return DefaultSubscriptionSource.INSTANCE;
            case 26:
                return NoSubscriptionSource.INSTANCE;
            case 27:
                return MainProButtonSubscriptionSource.INSTANCE;
            case 28:
                return new AppComponentImpl(UpgradeHomepage.INSTANCE);
            default:
                // Builds a new subscription source from the notification camera mode's id on each
                // call.
                return new ModeSubscriptionSource(CameraMode.Notification.id);
        }
    }
}
