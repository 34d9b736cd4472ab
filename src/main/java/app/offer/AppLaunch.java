/*
 * Holds the app-launch destination as the INSTANCE singleton with route "app_launch", and hands
 * out its KSerializer from serializerLazy. equals accepts any AppLaunch, so every instance is
 * interchangeable, and hashCode returns one constant to match.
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
public final class AppLaunch extends Destination {
   @NotNull
   public static final AppLaunch INSTANCE = new AppLaunch("app_launch", 0);
   public static final Lazy serializerLazy = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new SourceDescriptorSupplier(4));

   public AppLaunch(String route, int i) {
      super(route, i);
   }

   @Override
   public boolean equals(Object other) {
      // The identity check is only a shortcut; past the instanceof test there is no field left to
      // compare.
      if (this == other) {
         return true;
      } else if (!(other instanceof AppLaunch)) {
         return false;
      } else {
         return true;
      }
   }

   @Override
   public int hashCode() {
      return -806585409;
   }

   @NotNull
   public final KSerializer serializer() {
      return (KSerializer)serializerLazy.getValue();
   }

   @Override
   public String toString() {
      return "AppLaunch";
   }
}
