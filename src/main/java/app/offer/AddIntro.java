/*
 * Defines one navigation destination, shared through INSTANCE with the route "add_intro". Equality
 * ignores route: any two AddIntro objects compare equal and return the same fixed hash, and
 * serializer() returns the one KSerializer that serializerLazy creates on first use.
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
public final class AddIntro extends Destination {
   @NotNull
   public static final AddIntro INSTANCE = new AddIntro("add_intro", 0);
   /**
    * Under PUBLICATION mode, concurrent first reads may each run the supplier, but every caller
    * gets the first stored value.
    */
   public static final Lazy serializerLazy = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new SourceDescriptorSupplier(2));

   public AddIntro(String route, int i) {
      super(route, i);
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof AddIntro)) {
         return false;
      } else {
         return true;
      }
   }

   @Override
   public int hashCode() {
      return -1877873056;
   }

   @NotNull
   public final KSerializer serializer() {
      return (KSerializer)serializerLazy.getValue();
   }

   @Override
   public String toString() {
      return "AddIntro";
   }
}
