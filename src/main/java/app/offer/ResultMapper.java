package app.offer;

import kotlin.jvm.functions.Function1;

import subscription.UiState;
import source.ResultSource;

public final class ResultMapper implements Function1 {
   public final int $kind;
   public final ResultSource $source;

   public ResultMapper(ResultSource source, int kind) {
      this.$kind = kind;
      this.$source = source;
   }

   @Override
   public final Object invoke(Object p1) {
      int kind = this.$kind;
      // p1 must be a UiState, otherwise the cast throws ClassCastException.
      UiState state = (UiState)p1;
      // Both branches apply the same source, so kind doesn't change the result.
      switch (kind) {
         case 0:
            return state.apply(this.$source);
         default:
            return state.apply(this.$source);
      }
   }
}
