/*
 * serializer() returns ProMotionSerializer.INSTANCE; the holder has no fields and adds no logic.
 */
package app.offer;

import org.jetbrains.annotations.NotNull;

import kotlinx.serialization.KSerializer;

public final class SerializerHolderV {
   @NotNull
   public final KSerializer serializer() {
      return ProMotionSerializer.INSTANCE;
   }
}
