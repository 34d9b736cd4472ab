/*
 * Creates a new RetainedLifecycleImpl on every get(). Callers that need a single instance must
 * wrap it, as ApplicationComponent does with DoubleCheck.
 */
package app.main;

import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;
import dagger.internal.Provider;

public final class LazyDependencyProvider implements Provider {
    @Override
    public final Object get() {
        return new RetainedLifecycleImpl();
    }
}
