package app.serialization

import kotlinx.serialization.modules.EmptySerializersModule
import kotlinx.serialization.modules.SerializersModule

/**
 * Every map starts empty, so nothing is registered.
 */
object SerializersModuleHolder {
    // Module without any contextual or polymorphic serializers registered
    @JvmField
    val module: SerializersModule =
        EmptySerializersModule()
}
