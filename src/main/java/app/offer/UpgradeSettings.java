/*
 * Holds the "upgrade_settings" destination in INSTANCE, printed by toString as "Settings". Its
 * KSerializer is built on the first serializer() call and reused; equality depends on type alone,
 * so hashCode is a single constant.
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
public final class UpgradeSettings extends Destination {
   @NotNull
   public static final UpgradeSettings INSTANCE = new UpgradeSettings("upgrade_settings", 0);
   public static final Lazy serializerLazy = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new SourceDescriptorSupplier(12));

   public UpgradeSettings(String route, int i) {
      super(route, i);
   }

   /**
    * The class has no fields beyond route, and route is not compared, so passing the instanceof
    * check is enough for equality.
    */
   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof UpgradeSettings)) {
         return false;
      } else {
         return true;
      }
   }

   @Override
   public int hashCode() {
      return 813068344;
   }

   @NotNull
   public final KSerializer serializer() {
      return (KSerializer)serializerLazy.getValue();
   }

   @Override
   public String toString() {
      return "Settings";
   }
}
