/*
 * Supplies the destination whose route is "fantomas" as the singleton INSTANCE, with toString
 * giving "Placeface". serializer() reads serializerLazy, and equality is by type only, so hashCode
 * returns a fixed constant that every instance shares.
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
public final class Placeface extends Destination {
   @NotNull
   public static final Placeface INSTANCE = new Placeface("fantomas", 0);
   /**
    * The supplier given here runs only when serializerLazy is first read, not when the class
    * loads.
    */
   public static final Lazy serializerLazy = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new SourceDescriptorSupplier(8));

   public Placeface(String route, int i) {
      super(route, i);
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof Placeface)) {
         return false;
      } else {
         return true;
      }
   }

   @Override
   public int hashCode() {
      return -295853457;
   }

   @NotNull
   public final KSerializer serializer() {
      return (KSerializer)serializerLazy.getValue();
   }

   @Override
   public String toString() {
      return "Placeface";
   }
}
