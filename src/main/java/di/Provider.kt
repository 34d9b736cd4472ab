package di

/**
 * Supplies an instance on each [get]; a javax.inject provider, so it can be handed to Dagger code.
 */
fun interface Provider<T> : javax.inject.Provider<T> {
    override fun get(): T
}
