package data.serializers;

import org.jetbrains.annotations.NotNull;

public final class SerializerProvider5 {
    @NotNull
    public final kotlinx.serialization.KSerializer serializer() {
        // Reads AddIntroSubscriptionSource's cached serializer. The cast throws if that value is
        // not a kotlinx.serialization.KSerializer.
        return (kotlinx.serialization.KSerializer) app.offer.AddIntro.serializerLazy.getValue();
    }
}
