/*
 * Gives the destination with route "remove_ads_watermark" as INSTANCE. Equality checks the type
 * alone and hashCode is fixed, so the route never decides whether two objects match; serializer()
 * returns what serializerLazy builds once.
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
public final class RemoveAdsWatermark extends Destination {
   @NotNull
   public static final RemoveAdsWatermark INSTANCE = new RemoveAdsWatermark("remove_ads_watermark", 0);
   public static final Lazy serializerLazy = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new SourceDescriptorSupplier(9));

   public RemoveAdsWatermark(String route, int i) {
      super(route, i);
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof RemoveAdsWatermark)) {
         return false;
      } else {
         return true;
      }
   }

   /**
    * A constant hash stays consistent with equals because all instances are equal.
    */
   @Override
   public int hashCode() {
      return -470558195;
   }

   @NotNull
   public final KSerializer serializer() {
      return (KSerializer)serializerLazy.getValue();
   }

   @Override
   public String toString() {
      return "RemoveAdsWatermark";
   }
}
