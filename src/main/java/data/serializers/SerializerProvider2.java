/*
 * Returns FinishAction.INSTANCE, typed as a raw KSerializer, on every call.
 */
package data.serializers;

import org.jetbrains.annotations.NotNull;

public final class SerializerProvider2 {
    @NotNull
    public final kotlinx.serialization.KSerializer serializer() {
        return FinishAction.INSTANCE;
    }
}
