/*
 * Lets callers that hold a terms-agreement screen object call its Content composable as a static
 * function.
 */
package app.compose.bridge;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import app.terms.TermsAgreementScreen;

import com.ramcosta.composedestinations.result.ResultBackNavigator;

/** TermsAgreementScreen's explicit-Composer entry point reaches its composable through here. */
public final class TermsAgreementScreenBridge {
    private TermsAgreementScreenBridge() {
    }

    /**
     * resultListener is the back navigator that carries a Boolean result to the previous screen;
     * it and the modifier pass through unchanged.
     */
    public static void Content(TermsAgreementScreen screen, ResultBackNavigator<Boolean> resultListener, Modifier modifier, Composer composer, int changed) {
        screen.Content(resultListener, modifier, composer, changed);
    }
}
