/*
 * Builds a Hilt view-model factory for a store owner inside a composition, forwarding the composer
 * and change flags unchanged.
 */
package app.compose.bridge;

import androidx.compose.runtime.Composer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

/** Kotlin callers reach androidx.hilt.navigation.compose.HiltViewModelKt (composable facade) through here. */
public final class HiltViewModelKt {
    private HiltViewModelKt() {
    }

    /**
     * The result fits the factory parameter of ViewModelKt.viewModel.
     */
    public static ViewModelProvider.Factory createHiltViewModelFactory(ViewModelStoreOwner owner, Composer composer, int changed) {
        return androidx.hilt.navigation.compose.HiltViewModelKt.createHiltViewModelFactory(owner, composer, changed);
    }
}
