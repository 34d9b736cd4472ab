package data.serializers;

import org.jetbrains.annotations.NotNull;

public final class SerializerProvider3 {
    @NotNull
    public final i5.b_2 serializer() {
        // Reads RemoteConfigClient's cached serializer. The cast throws if that value is not an
        // i5.b_2.
        return (i5.b_2) RemoteConfigClient.cachedSerializer.getValue();
    }
}
