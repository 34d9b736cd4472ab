package app.providers;

import suppliers.ViewModelSupplier;

/**
 * Declares nothing beyond ViewModelSupplier; both caching providers implement and wrap this type.
 */
public interface ScopedProvider extends ViewModelSupplier {
}
