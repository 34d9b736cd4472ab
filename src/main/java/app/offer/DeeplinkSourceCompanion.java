/*
 * Exposes the shared DeeplinkSourceSerializer instance through serializer(), reached via the
 * single INSTANCE of this stateless holder.
 */
package app.offer;

import org.jetbrains.annotations.NotNull;

import kotlinx.serialization.KSerializer;

public final class DeeplinkSourceCompanion {
   public static final DeeplinkSourceCompanion INSTANCE = new DeeplinkSourceCompanion();
   @NotNull
   public final KSerializer serializer() {
      return DeeplinkSourceSerializer.INSTANCE;
   }
}
