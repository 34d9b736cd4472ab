/*
 * Turns two member composables, one on the effect-subscription source and one on the theme
 * content, into static calls that take their receiver as the first argument.
 */
package app.compose.bridge;

import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.runtime.Composer;

import app.main.AppThemeContent;
import app.main.ZombieEffectSubscriptionSource;

/** The main screen's explicit-Composer layers reach their composables through here. */
public final class MainContentBridge {
    private MainContentBridge() {
    }

    /**
     * padding is forwarded untouched; the member decides how to apply it.
     */
    public static void NavHostContent(ZombieEffectSubscriptionSource source, PaddingValues padding, Composer composer, int changed) {
        source.NavHostContent(padding, composer, changed);
    }

    public static void Content(AppThemeContent content, Composer composer, int changed) {
        content.Content(composer, changed);
    }
}
