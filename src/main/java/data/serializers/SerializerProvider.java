/*
 * Returns ModelSerializer.INSTANCE, typed as a raw KSerializer, on every call.
 */
package data.serializers;

import org.jetbrains.annotations.NotNull;

public final class SerializerProvider {
    @NotNull
    public final kotlinx.serialization.KSerializer serializer() {
        return ModelSerializer.INSTANCE;
    }
}
