package data.serializers;

import org.jetbrains.annotations.NotNull;

public final class SerializerProvider2 {
    @NotNull
    public final i5.b_2 serializer() {
        // Returns the shared FinishAction instance, so every call yields the same object.
        return FinishAction.INSTANCE;
    }
}
