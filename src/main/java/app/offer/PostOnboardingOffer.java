/*
 * Models the "post_onb_offer" destination as one shared INSTANCE whose KSerializer is created
 * lazily. Any PostOnboardingOffer equals any other, and hashCode is a constant consistent with
 * that.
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
public final class PostOnboardingOffer extends Destination {
   @NotNull
   public static final PostOnboardingOffer INSTANCE = new PostOnboardingOffer("post_onb_offer", 0);
   public static final Lazy serializerLazy = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new SourceDescriptorSupplier(7));

   public PostOnboardingOffer(String route, int i) {
      super(route, i);
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof PostOnboardingOffer)) {
         return false;
      } else {
         return true;
      }
   }

   @Override
   public int hashCode() {
      return 654182220;
   }

   @NotNull
   public final KSerializer serializer() {
      return (KSerializer)serializerLazy.getValue();
   }

   /**
    * Returns "OnboardingOffer", which matches neither the class name nor the route, so text from
    * toString won't show "post_onb_offer".
    */
   @Override
   public String toString() {
      return "OnboardingOffer";
   }
}
