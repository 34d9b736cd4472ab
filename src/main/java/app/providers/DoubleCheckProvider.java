package app.providers;

/**
 * A {@link ScopedProvider} implementation which ensures the delegate is called at most once.
 *
 * <p>This implementation differs from {@link SingleCheckProvider} in that it will always ensure the
 * inner {@link ScopedProvider} only gets called once. {@link SingleCheckProvider} doesn't have these
 * thread-safety guarantees, meaning it can call into the delegate more than once during the
 * 'initialization' race.
 */
public final class DoubleCheckProvider implements ScopedProvider {
    /**
     * A private sentinel rather than null, so a delegate that returns null still counts as cached.
     */
    public static final Object UNINITIALIZED = new Object();

    public volatile ScopedProvider delegate;
    public volatile Object cachedValue = UNINITIALIZED;

    public DoubleCheckProvider(ScopedProvider delegate) {
        this.delegate = delegate;
    }

    /**
     * Wraps a provider in a {@linkplain DoubleCheckProvider} if it is not already one.
     */
    public static ScopedProvider wrap(ScopedProvider delegate) {
        // Avoids stacking a second lock and cache on an already double-checked provider.
        return delegate instanceof DoubleCheckProvider
                ? delegate
                : new DoubleCheckProvider(delegate);
    }

    @Override
    public Object get() {
        Object result = cachedValue;
        // Fast path: once the value is set, this is one volatile read with no locking.
        if (result == UNINITIALIZED) {
            synchronized (this) {
                // Re-read under the lock, since another thread may have stored the value while
                // this one waited.
                result = cachedValue;
                if (result == UNINITIALIZED) {
                    result = delegate.get();
                    // The lock is reentrant, so a recursive get() from inside the delegate on this
                    // thread may already have stored a value.
                    Object currentInstance = cachedValue;
                    if (currentInstance != UNINITIALIZED && currentInstance != result) {
                        throw new IllegalStateException("Scoped provider was invoked recursively returning "
                                + "different results: " + currentInstance + " & " + result + ". This is likely " +
                                "due to a circular dependency.");
                    }

                    cachedValue = result;
                    // Releases the delegate for collection; it is only read while the value is
                    // still unset.
                    delegate = null;
                }
            }
        }
        return result;
    }
}
