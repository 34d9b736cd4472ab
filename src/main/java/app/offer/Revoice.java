/*
 * Represents the "lipsync" destination, shared as INSTANCE and printed as "Revoice". serializer()
 * casts the value of serializerLazy to KSerializer; equality is by type only, with a constant hash
 * to match.
 */
package app.offer;

import androidx.compose.runtime.internal.StabilityInferred;

import app.ui.screens.SourceDescriptorSupplier;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;

import org.jetbrains.annotations.NotNull;

@Serializable
@StabilityInferred(parameters = 0)
public final class Revoice extends Destination {
   @NotNull
   public static final Revoice INSTANCE = new Revoice("lipsync", 0);
   public static final Lazy serializerLazy = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new SourceDescriptorSupplier(10));

   public Revoice(String route, int i) {
      super(route, i);
   }

   /**
    * Only the runtime type matters, so a RevoiceWithResult, being a separate class, is never equal
    * to a Revoice.
    */
   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof Revoice)) {
         return false;
      } else {
         return true;
      }
   }

   @Override
   public int hashCode() {
      return -1275219926;
   }

   @NotNull
   public final KSerializer serializer() {
      return (KSerializer)serializerLazy.getValue();
   }

   @Override
   public String toString() {
      return "Revoice";
   }
}
