/*
 * Returns Destination's serializer from serializers$delegate, which builds it on the first call
 * and reuses it afterwards.
 */
package app.offer;

import org.jetbrains.annotations.NotNull;

import kotlinx.serialization.KSerializer;

public final class DestinationCompanion {
   @NotNull
   public final KSerializer serializer() {
      return (KSerializer)Destination.serializers$delegate.getValue();
   }
}
