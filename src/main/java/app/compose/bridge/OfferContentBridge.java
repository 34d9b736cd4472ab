package app.compose.bridge;

import androidx.compose.runtime.Composer;

import app.offer.ComposableHelper;

/** The subscription screen's explicit-Composer layer reaches its content composable through here. */
public final class OfferContentBridge {
    private OfferContentBridge() {
    }

    public static void Content(ComposableHelper helper, Composer composer, int changed) {
        helper.Content(composer, changed);
    }
}
