package data.serializers;

import org.jetbrains.annotations.NotNull;

public final class SerializerProvider5 {
    @NotNull
    public final i5.b_2 serializer() {
        // Reads AddIntroSubscriptionSource's cached serializer. The cast throws if that value is
        // not an i5.b_2.
        return (i5.b_2) AddIntroSubscriptionSource.cachedSerializer.getValue();
    }
}
