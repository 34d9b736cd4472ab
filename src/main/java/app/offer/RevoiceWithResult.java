/*
 * Defines the "lipsync_with_result" destination as the singleton INSTANCE, a separate type from
 * Revoice though their routes share a prefix. Its serializer is cached in serializerLazy, and
 * every RevoiceWithResult equals every other, so hashCode returns one constant.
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
public final class RevoiceWithResult extends Destination {
   @NotNull
   public static final RevoiceWithResult INSTANCE = new RevoiceWithResult("lipsync_with_result", 0);
   /**
    * Under PUBLICATION mode, racing first reads may each run the supplier, but all callers then
    * see the first stored result.
    */
   public static final Lazy serializerLazy = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new SourceDescriptorSupplier(11));

   public RevoiceWithResult(String route, int i) {
      super(route, i);
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof RevoiceWithResult)) {
         return false;
      } else {
         return true;
      }
   }

   @Override
   public int hashCode() {
      return 980490317;
   }

   @NotNull
   public final KSerializer serializer() {
      return (KSerializer)serializerLazy.getValue();
   }

   @Override
   public String toString() {
      return "RevoiceWithResult";
   }
}
