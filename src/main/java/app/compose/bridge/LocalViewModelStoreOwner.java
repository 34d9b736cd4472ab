/*
 * Reads the view-model store owner provided to the current composition, through the library's
 * singleton.
 */
package app.compose.bridge;

import androidx.compose.runtime.Composer;
import androidx.lifecycle.ViewModelStoreOwner;

/** Kotlin callers reach the composable getter androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner.current through here. */
public final class LocalViewModelStoreOwner {
    private LocalViewModelStoreOwner() {
    }

    /**
     * Returns null when the composition provides no owner.
     */
    public static ViewModelStoreOwner getCurrent(Composer composer, int changed) {
        return androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner.INSTANCE.getCurrent(composer, changed);
    }
}
