/*
 * Shows the result screen by calling its top-level composable with the navigator, the view model,
 * the composer and the change flags, in that order.
 */
package app.compose.bridge;

import androidx.compose.runtime.Composer;

import app.mivovia.result.MivoViaResultScreenKt;
import app.mivovia.result.MivoViaResultViewModel;
import com.ramcosta.composedestinations.navigation.DestinationsNavigator;

/** The AI-video result screen's explicit-Composer entry reaches its composable through here. */
public final class MivoViaResultBridge {
    private MivoViaResultBridge() {
    }

    /**
     * The method is named Content but forwards to MivoViaResult; the view model is passed in and
     * is not looked up here.
     */
    public static void Content(DestinationsNavigator navigator, MivoViaResultViewModel viewModel, Composer composer, int changed) {
        MivoViaResultScreenKt.MivoViaResult(navigator, viewModel, composer, changed);
    }
}
