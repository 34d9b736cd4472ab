/*
 * Wraps a restyling step as a Kotlin function: invoke takes a PaywallState and returns the result
 * of withStyle applied with the PaywallColors given at construction.
 */
package app.offer;

import kotlin.jvm.functions.Function1;

import paywall.PaywallState;
import paywallmodel.PaywallColors;

public final class ResultMapper implements Function1 {
   public final int $kind;
   public final PaywallColors $source;

   public ResultMapper(PaywallColors source, int kind) {
      this.$kind = kind;
      this.$source = source;
   }

   @Override
   public final Object invoke(Object p1) {
      int kind = this.$kind;
      // p1 must be a PaywallState, otherwise the cast throws ClassCastException.
      PaywallState state = (PaywallState)p1;
      // Every kind value, 0 or any other, leads to the same withStyle call.
      switch (kind) {
         case 0:
            return state.withStyle(this.$source);
         default:
            return state.withStyle(this.$source);
      }
   }
}
