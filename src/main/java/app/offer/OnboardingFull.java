/*
 * Describes the destination routed as "onboarding_with_result" that also carries a full flag,
 * which the no-argument constructor sets to true. Its serializer is reached through
 * OnboardingFullCompanion, and equals, hashCode and toString use full alone, never route.
 */
package app.offer;

import androidx.compose.runtime.internal.StabilityInferred;

import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.PluginExceptionsKt;

import org.jetbrains.annotations.NotNull;

@Serializable
@StabilityInferred(parameters = 0)
public final class OnboardingFull extends Destination {
   @NotNull
   public static final OnboardingFullCompanion Companion = new OnboardingFullCompanion();
   public final boolean full;

   public OnboardingFull() {
      super("onboarding_with_result", 0);
      this.full = true;
   }

   // Used by the generated serializer: route and full must both have been read.
   public OnboardingFull(int seen, String route, boolean full) {
      super(route);
      // Both low bits of seen must be set. For example, seen = 1 gives 1 & 3 = 1, not 3, so
      // throwMissingFieldException reports the absent field against
      // OnboardingFullSerializer.descriptor.
      if (3 != (seen & 3)) {
         PluginExceptionsKt.throwMissingFieldException(seen, 3, OnboardingFullSerializer.descriptor);
         throw null;
      }
      this.full = full;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof OnboardingFull)) {
         return false;
      } else {
         OnboardingFull that = (OnboardingFull)other;
         return this.full == that.full;
      }
   }

   @Override
   public int hashCode() {
      return Boolean.hashCode(this.full);
   }

   @Override
   @NotNull
   public String toString() {
      return "Onboarding(full=" + this.full + ")";
   }
}
