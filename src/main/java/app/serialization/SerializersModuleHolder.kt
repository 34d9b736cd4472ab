package app.serialization

import T5.n_2

/**
 * Every map starts empty, so nothing is registered.
 */
object SerializersModuleHolder {
    // Module without any contextual or polymorphic serializers registered
    @JvmField
    val module: n_2 =
        n_2().apply {
            b = emptyMap()
            c = emptyMap()
            d = emptyMap()
            f = emptyMap()
            g = emptyMap()
        }
}
