package data.serializers;

import org.jetbrains.annotations.NotNull;

public final class SerializerProvider4 {
    @NotNull
    public final kotlinx.serialization.KSerializer serializer() {
        // Reads Collector's cached serializer. The cast throws if that value is not a kotlinx.serialization.KSerializer.
        return (kotlinx.serialization.KSerializer) Collector.cachedSerializer.getValue();
    }
}
