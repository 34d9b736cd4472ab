/*
 * Provider of Object that serves as the common type for the scoped caching providers.
 */
package app.providers;

import dagger.internal.Provider;

public interface ScopedProvider extends Provider<Object> {
}
