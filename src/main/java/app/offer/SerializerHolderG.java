/*
 * Returns NewOnboardingPromoSubscriptionSourceSerializer.INSTANCE from serializer(), so each call
 * yields the same object.
 */
package app.offer;

import org.jetbrains.annotations.NotNull;

import kotlinx.serialization.KSerializer;

public final class SerializerHolderG {
   @NotNull
   public final KSerializer serializer() {
      return NewOnboardingPromoSubscriptionSourceSerializer.INSTANCE;
   }
}
