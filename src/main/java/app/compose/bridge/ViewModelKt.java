/*
 * Gets or creates a view model of the given class from a store owner within a composition.
 */
package app.compose.bridge;

import androidx.compose.runtime.Composer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.CreationExtras;

/** Kotlin callers reach androidx.lifecycle.viewmodel.compose.ViewModelKt (composable facade) through here. */
public final class ViewModelKt {
    private ViewModelKt() {
    }

    /**
     * key separates several instances of one class held by the same owner. factory and extras are
     * used when the model is created; the factory can be the one from HiltViewModelKt.
     */
    public static <VM extends ViewModel> VM viewModel(Class<VM> modelClass, ViewModelStoreOwner owner, String key, ViewModelProvider.Factory factory, CreationExtras extras, Composer composer, int changed, int defaults) {
        return androidx.lifecycle.viewmodel.compose.ViewModelKt.viewModel(modelClass, owner, key, factory, extras, composer, changed, defaults);
    }
}
