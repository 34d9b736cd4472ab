/*
 * Defines the "zombify" destination as the singleton INSTANCE, printed as "ZombieEffect".
 * serializer() reads serializerLazy, which creates the KSerializer once; equality is decided by
 * type only, with a constant hash.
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
public final class ZombieEffect extends Destination {
   @NotNull
   public static final ZombieEffect INSTANCE = new ZombieEffect("zombify", 0);
   public static final Lazy serializerLazy = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new SourceDescriptorSupplier(13));

   public ZombieEffect(String route, int i) {
      super(route, i);
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof ZombieEffect)) {
         return false;
      } else {
         return true;
      }
   }

   @Override
   public int hashCode() {
      return 136841452;
   }

   /**
    * The cast expects the supplier's value to be a KSerializer; any other value would throw
    * ClassCastException here.
    */
   @NotNull
   public final KSerializer serializer() {
      return (KSerializer)serializerLazy.getValue();
   }

   @Override
   public String toString() {
      return "ZombieEffect";
   }
}
