package data.serializers;

import org.jetbrains.annotations.NotNull;

public final class SerializerProvider3 {
    @NotNull
    public final kotlinx.serialization.KSerializer serializer() {
        // Reads RemoteConfigClient's cached serializer. The cast throws if that value is not a
        // kotlinx.serialization.KSerializer.
        return (kotlinx.serialization.KSerializer) RemoteConfigClient.cachedSerializer.getValue();
    }
}
