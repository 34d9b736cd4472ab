/*
 * Hands out the shared SerializerImpl instance as a KSerializer on every call.
 */
package app.serialization2;

import kotlinx.serialization.KSerializer;
import org.jetbrains.annotations.NotNull;

public final class SerializerAccessor {
    @NotNull
    public final KSerializer serializer() {
        return SerializerImpl.INSTANCE;
    }
}
