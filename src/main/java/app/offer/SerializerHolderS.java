/*
 * Returns the one ProCategoryGridSubscriptionSourceSerializer instance on every serializer() call;
 * the class holds nothing else.
 */
package app.offer;

import org.jetbrains.annotations.NotNull;

import kotlinx.serialization.KSerializer;

public final class SerializerHolderS {
   @NotNull
   public final KSerializer serializer() {
      return ProCategoryGridSubscriptionSourceSerializer.INSTANCE;
   }
}
