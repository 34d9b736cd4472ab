/*
 * Offers the "upgrade_homepage" destination as INSTANCE, whose toString reads "Home". Every
 * UpgradeHomepage equals every other and shares a fixed hash; serializer() returns the KSerializer
 * held by serializerLazy.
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
public final class UpgradeHomepage extends Destination {
   @NotNull
   public static final UpgradeHomepage INSTANCE = new UpgradeHomepage("upgrade_homepage", 0);
   public static final Lazy serializerLazy = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new SourceDescriptorSupplier(5));

   /**
    * The int is passed to Destination, which does not read it; only route is stored.
    */
   public UpgradeHomepage(String route, int i) {
      super(route, i);
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof UpgradeHomepage)) {
         return false;
      } else {
         return true;
      }
   }

   @Override
   public int hashCode() {
      return -1880884364;
   }

   @NotNull
   public final KSerializer serializer() {
      return (KSerializer)serializerLazy.getValue();
   }

   @Override
   public String toString() {
      return "Home";
   }
}
