/*
 * Provides the "multi_face" destination as the singleton INSTANCE. Because equals only checks the
 * type and hashCode is constant, a MultiFace made through the public constructor with another
 * route still equals INSTANCE; serializer() returns the value cached in serializerLazy.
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
public final class MultiFace extends Destination {
   @NotNull
   public static final MultiFace INSTANCE = new MultiFace("multi_face", 0);
   public static final Lazy serializerLazy = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new SourceDescriptorSupplier(6));

   public MultiFace(String route, int i) {
      super(route, i);
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof MultiFace)) {
         return false;
      } else {
         return true;
      }
   }

   @Override
   public int hashCode() {
      return 999008705;
   }

   /**
    * The first call triggers the lazy initializer; later calls return the same KSerializer object.
    */
   @NotNull
   public final KSerializer serializer() {
      return (KSerializer)serializerLazy.getValue();
   }

   @Override
   public String toString() {
      return "MultiFace";
   }
}
