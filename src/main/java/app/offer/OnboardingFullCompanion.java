package app.offer;

import org.jetbrains.annotations.NotNull;

import kotlinx.serialization.KSerializer;

/**
 * Returns the shared OnboardingFullSerializer instance, which OnboardingFull.Companion exposes to
 * callers.
 */
public final class OnboardingFullCompanion {
   @NotNull
   public final KSerializer serializer() {
      return OnboardingFullSerializer.INSTANCE;
   }
}
