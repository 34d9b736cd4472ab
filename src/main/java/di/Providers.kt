package di

/**
 * Helpers for [Provider]s.
 */
object Providers {

    /**
     * Wraps [delegate] so that it is called at most once; later calls return the first value.
     * An already memoized provider is returned as it is.
     */
    @JvmStatic
    fun <T> memoize(delegate: Provider<T>): Provider<T> =
        if (delegate is Memoized<*>) delegate else Memoized(delegate)

    private class Memoized<T>(delegate: Provider<T>) : Provider<T> {
        private val value by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { delegate.get() }

        override fun get(): T = value
    }
}
