package app.providers;

/**
 * A {@link ScopedProvider} which caches the result of its delegate provider. Unlike
 * {@link DoubleCheckProvider} there is no locking, so the delegate may be invoked more than once
 * when threads race.
 */
public final class SingleCheckProvider implements ScopedProvider {
    public static final Object UNINITIALIZED = new Object();

    public volatile ScopedProvider delegate;
    public volatile Object cachedValue;

    /**
     * Wraps a provider in a {@linkplain SingleCheckProvider} if it is not already a {@link SingleCheckProvider} or
     * a {@link DoubleCheckProvider}.
     */
    public static ScopedProvider wrap(ScopedProvider delegate) {
        // Either caching wrapper already caches, so it is returned as is rather than wrapped
        // again.
        if (!(delegate instanceof SingleCheckProvider) && !(delegate instanceof DoubleCheckProvider)) {
            SingleCheckProvider provider = new SingleCheckProvider();
            // Must be set here: the field defaults to null, which get() would treat as a cached
            // null value.
            provider.cachedValue = UNINITIALIZED;
            provider.delegate = delegate;
            return provider;
        }
        return delegate;
    }

    @Override
    public Object get() {
        Object interqueueValue = cachedValue;

        if (interqueueValue == UNINITIALIZED) {
            ScopedProvider scopedProvider = delegate;

            // another thread has already stored the value and cleared the delegate
            if (scopedProvider == null) {
                return cachedValue;
            }

            // No lock: racing threads may each call the delegate, and the last write wins.
            Object result = scopedProvider.get();
            cachedValue = result;
            // Cleared after the value is stored, so a thread that sees a null delegate then reads
            // the stored value.
            delegate = null;

            return result;
        } else {
            return interqueueValue;
        }
    }
}
